/*
 * Fills one pager item with a navigation command: a category icon, a category label with the
 * distance, an optional direction arrow in command_icon, and a command sentence in next_command.
 * bind branches on the kind of landmark attached to the command, and each branch writes these
 * views directly, reading strings through the item view's context. Finish, Object and Attraction
 * always hide the arrow, Turn always shows it, and Cross decides from the crossing angle.
 */
package pl.norririo.library.navigationViewLibrary.pager

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.abs
import kotlinx.android.extensions.LayoutContainer
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.navigationEngine.command.NextCommand
import pl.norririo.library.navigationEngine.landmark.Landmark
import pl.norririo.library.navigationViewLibrary.R
import pl.norririo.library.navigationViewLibrary.getIconResource
import pl.norririo.library.navigationViewLibrary.getTextResource
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

internal class NavigationViewHolder(override val containerView: ViewGroup) :
    BaseViewHolder<NextCommand>(containerView) , LayoutContainer {

    /**
     * Views are looked up by id on every bind. Each handled landmark sets the category icon, the
     * category text and next_command, so no text from a previous item survives.
     */
    override fun bind(position: Int, entity: NextCommand) {
        when (val poi = entity.poi) {
            is Landmark.Finish -> {
                containerView.findViewById<ImageView>(R.id.command_icon).hideView()
                containerView.findViewById<ImageView>(R.id.command_category_icon).setImageResource(R.drawable.ic_command_category_finish)
                containerView.findViewById<TextView>(R.id.command_category_text).text =
                    "${getString(R.string.end_of_the_route)} (${entity.distance.toStringKmMetres()})"
                // Finish shows the distance twice, in the label and in the sentence; the "in" word
                // is lower-cased so it reads mid-sentence.
                containerView.findViewById<TextView>(R.id.next_command).text =
                    "${getString(R.string.end_of_the_route)} ${getString(R.string.navigation_in).toLowerCase()} (${entity.distance.toStringKmMetres()})"
            }
            is Landmark.Object -> {
                containerView.findViewById<ImageView>(R.id.command_icon).hideView()
                containerView.findViewById<ImageView>(R.id.command_category_icon).setImageResource(R.drawable.ic_command_category_place)
                containerView.findViewById<TextView>(R.id.command_category_text).text =
                    "${getString(R.string.interesting_place)} (${entity.distance.toStringKmMetres()})"
                // For an Object the sentence is just its name, so the distance appears only in the
                // label.
                containerView.findViewById<TextView>(R.id.next_command).text = poi.name
            }
            is Landmark.Attraction -> {
                containerView.findViewById<ImageView>(R.id.command_icon).hideView()
                containerView.findViewById<ImageView>(R.id.command_category_icon).setImageResource(R.drawable.ic_command_category_place)
                containerView.findViewById<TextView>(R.id.command_category_text).text =
                    "${getString(R.string.interesting_place)} (${entity.distance.toStringKmMetres()})"
                // Unlike Object, this sentence uses no name. It repeats the label phrase and then
                // the distance, without brackets.
                containerView.findViewById<TextView>(R.id.next_command).text =
                    "${getString(R.string.interesting_place)} ${getString(R.string.navigation_in).toLowerCase()} ${entity.distance.toStringKmMetres()}"
            }
            is Landmark.Cross -> {
                containerView.findViewById<ImageView>(R.id.command_category_icon).setImageResource(R.drawable.ic_command_category_crossroads)
                containerView.findViewById<TextView>(R.id.command_category_text).text =
                    "${getString(R.string.crossroads)} (${entity.distance.toStringKmMetres()})"
                // abs folds negative angles onto positive ones: -150 and 150 both count as
                // straight, 90 and -90 as left, and 300 as right. Exactly 135 or 225 matches no
                // branch, which leaves turn empty and command_icon as it was.
                val angle = poi.angle
                // Angles strictly between 135 and 225 count as going straight
                val turn = if (abs(angle) > 135  && abs(angle) < 225){
                    containerView.findViewById<ImageView>(R.id.command_icon).hideView()
                    getString(R.string.go_straight).toLowerCase()
                }else if (abs(angle) < 135) {
                    // Only the turn branches show command_icon; the go-straight branch hides it,
                    // since a recycled holder may carry an arrow from an earlier bind.
                    containerView.findViewById<ImageView>(R.id.command_icon).showView()
                    containerView.findViewById<ImageView>(R.id.command_icon).setImageResource(R.drawable.ic_arrow_left)
                    getString(R.string.turn_left).toLowerCase()
                }else if (abs(angle) > 225){
                    containerView.findViewById<ImageView>(R.id.command_icon).showView()
                    containerView.findViewById<ImageView>(R.id.command_icon).setImageResource(R.drawable.ic_arrow_right)
                    getString(R.string.turn_right).toLowerCase()
                }else {
                    ""
                }
                // capitalize puts the crossroad phrase at the start, and turn was lower-cased to
                // continue it; with an empty turn the text ends in a space.
                containerView.findViewById<TextView>(R.id.next_command).text =
                    "${getString(R.string.at_the_crossroad).capitalize()} $turn"
            }
            is Landmark.Turn -> {
                // One resource feeds both the category icon and the arrow, so a turn shows the
                // same icon twice; the sentence comes whole from the turn type.
                val iconResource = poi.turnType.getIconResource()
                containerView.findViewById<ImageView>(R.id.command_category_icon).setImageResource(iconResource)
                containerView.findViewById<TextView>(R.id.command_category_text).text =
                    "${getString(R.string.turn2)} (${entity.distance.toStringKmMetres()})"
                containerView.findViewById<ImageView>(R.id.command_icon).showView()
                containerView.findViewById<ImageView>(R.id.command_icon).setImageResource(iconResource)
                containerView.findViewById<TextView>(R.id.next_command).text =
                    getString(poi.turnType.getTextResource())
            }
        }
    }

    /**
     * Resolves the resource through the item view's context, so the text follows that context's
     * configuration.
     */
    private fun getString(string: Int) = containerView.context.getString(string)
}
