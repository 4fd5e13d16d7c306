/*
 * Pushes navigation state into an inflated layout. Each method looks up its child views by id on
 * containerView on every call and holds no other state. Callers feed it piecemeal: a status line
 * for finish or location errors, remaining distance and arrival time, per-mode travel times,
 * current speed, and the selected travel mode with its selector row. Each call overwrites the
 * text, color or visibility it touches. Both setNavigation and bindTimeToEnd set the visibility of
 * time_to_end_icon, so the later call decides it.
 */
package pl.norririo.library.navigationViewLibrary

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.android.extensions.LayoutContainer

import pl.norririo.library.navigationEngine.navigation.NavigationType
import pl.norririo.library.navigationEngine.navigation.NavigationTypes
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.duration.toStringSecond
import pl.norririo.library.units.language.Language
import pl.norririo.library.view_utils_library.evanesceView
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.loadColor
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.setTintColorResource
import pl.norririo.library.view_utils_library.showView

@SuppressLint("SetTextI18n")
class NavigationViewBinder(override val containerView: View) : LayoutContainer {

    /**
     * Finish is checked first, so the end-of-route message wins even when an error is also
     * flagged. The error branch needs both the flag and a non-null locationError. Every other case
     * hides the text through evanesceView.
     */
    fun bindInfoText(isFinish: Boolean, isError: Boolean, locationError: LocationError?) {
        when {
            isFinish -> {
                containerView.findViewById<TextView>(R.id.info_text).showView()
                containerView.findViewById<TextView>(R.id.info_text).text = containerView.context.getString(R.string.end_of_the_route)
            }

            isError && locationError != null -> {
                containerView.findViewById<TextView>(R.id.info_text).showView()
                // Used as an expression with no else branch, so the compiler requires these four
                // branches to cover every LocationError value.
                val errorMessage = when (locationError) {
                    LocationError.NO_PERMISSION -> containerView.context.getString(R.string.location_permission_denied)
                    LocationError.LOCATION_DISABLED -> containerView.context.getString(R.string.location_disabled)
                    LocationError.NO_LOCATION -> containerView.context.getString(R.string.the_location_not_found)
                    LocationError.OUT_OF_ROUTE -> containerView.context.getString(R.string.you_are_out_of_route)
                }
                containerView.findViewById<TextView>(R.id.info_text).text = errorMessage
            }

            else -> containerView.findViewById<TextView>(R.id.info_text).evanesceView()
        }
    }

    /**
     * The distance text and its icon are shown or hidden together. Both must be present:
     * navigating with a null distance hides them.
     */
    fun bindDistanceToEnd(isNavigating: Boolean, distance: Distance?) {
        if (isNavigating && distance != null) {
            containerView.findViewById<TextView>(R.id.distance_to_end).showView()
            containerView.findViewById<ImageView>(R.id.distance_to_end_icon).showView()
            containerView.findViewById<TextView>(R.id.distance_to_end).text = distance.toStringKmMetres()
        } else {
            containerView.findViewById<TextView>(R.id.distance_to_end).evanesceView()
            containerView.findViewById<ImageView>(R.id.distance_to_end_icon).evanesceView()
        }
    }

    /**
     * Besides the text and icon, this also toggles text_separator, so the separator disappears
     * whenever the remaining time is unknown or navigation stops.
     */
    fun bindTimeToEnd(isNavigating: Boolean, duration: Duration?) {
        if (isNavigating && duration != null) {
            containerView.findViewById<TextView>(R.id.time_to_end).showView()
            containerView.findViewById<ImageView>(R.id.time_to_end_icon).showView()
            containerView.findViewById<TextView>(R.id.text_separator).showView()

            // Clock time of arrival: now plus the remaining duration
            val formatter = SimpleDateFormat("HH:mm")
            // Adds the remaining duration to the current epoch time. For example, at 14:50 local
            // time with 25 minutes left, the label shows "(15:15)". The pattern carries no date,
            // so 23:50 plus 20 minutes shows "00:10".
            val timeToEndMillis = System.currentTimeMillis().milliseconds + duration
            // SimpleDateFormat built without explicit arguments formats in the device's default
            // locale and time zone.
            val timeToEndFormatedString = formatter.format(Date(timeToEndMillis.inWholeMilliseconds))
            // The remaining duration is worded in the language derived from the device locale,
            // followed by the clock arrival time in parentheses.
            containerView.findViewById<TextView>(R.id.time_to_end).text = duration.toStringSecond(Language.convert(Locale.getDefault().language)) + " (" + timeToEndFormatedString + ")"
        } else {
            containerView.findViewById<TextView>(R.id.text_separator).evanesceView()
            containerView.findViewById<TextView>(R.id.time_to_end).evanesceView()
            containerView.findViewById<ImageView>(R.id.time_to_end_icon).evanesceView()
        }
    }

    /**
     * With a null duration only the walk label is shown. Otherwise the label is followed by a
     * newline, a space and the localized duration. The bike and car methods below follow the same
     * pattern.
     */
    fun bindWalkTimeToEnd(duration: Duration?) {
        containerView.findViewById<TextView>(R.id.text_walk).text = duration
            ?.let { containerView.context.getString(R.string.walk) + "\n " + it.toStringSecond(Language.convert(Locale.getDefault().language)) }
            ?: containerView.context.getString(R.string.walk)
    }

    /**
     * Same layout as the walk label, applied to text_bike.
     */
    fun bindBikeTimeToEnd(duration: Duration?) {
        containerView.findViewById<TextView>(R.id.text_bike).text = duration
            ?.let { containerView.context.getString(R.string.bike) + "\n " + it.toStringSecond(Language.convert(Locale.getDefault().language)) }
            ?: containerView.context.getString(R.string.bike)
    }

    /**
     * Same layout as the walk label, applied to text_car.
     */
    fun bindCarTimeToEnd(duration: Duration?) {
        containerView.findViewById<TextView>(R.id.text_car).text = duration
            ?.let { containerView.context.getString(R.string.car) + "\n " + it.toStringSecond(Language.convert(Locale.getDefault().language)) }
            ?: containerView.context.getString(R.string.car)
    }

    /**
     * Speed is truncated, not rounded, so 37.9 shows "37 km /h". This method hides its views with
     * hideView rather than evanesceView.
     */
    fun bindCurrentSpeed(isNavigating: Boolean, currentSpeed: Double?) {
        if (isNavigating && currentSpeed != null) {
            containerView.findViewById<ImageView>(R.id.speed_icon).showView()
            containerView.findViewById<TextView>(R.id.speed_text).showView()
            containerView.findViewById<TextView>(R.id.speed_text).text = "${currentSpeed.toInt()} km /h"
        } else {
            containerView.findViewById<ImageView>(R.id.speed_icon).hideView()
            containerView.findViewById<TextView>(R.id.speed_text).hideView()
        }
    }

    /**
     * Colors the mode selector, shows or hides it, and sets the arrival icon to match
     * navigationType. canChangeNavigationType defaults to true, so the selector appears unless an
     * error is flagged.
     */
    fun setNavigation(
        isNavigating: Boolean,
        isError: Boolean,
        navigationType: NavigationType,
        canChangeNavigationType: Boolean = true
    ) {
        // Every mode icon and label is reset to dark_gray first, so only the mode chosen below
        // ends up highlighted. Without this reset, a previously selected mode would keep its
        // color.
        containerView.findViewById<ImageView>(R.id.image_walk).setTintColorResource(R.color.dark_gray)
        containerView.findViewById<ImageView>(R.id.image_bike).setTintColorResource(R.color.dark_gray)
        containerView.findViewById<ImageView>(R.id.image_car).setTintColorResource(R.color.dark_gray)
        containerView.findViewById<TextView>(R.id.text_walk).setTextColor(containerView.context.loadColor(R.color.dark_gray))
        containerView.findViewById<TextView>(R.id.text_bike).setTextColor(containerView.context.loadColor(R.color.dark_gray))
        containerView.findViewById<TextView>(R.id.text_car).setTextColor(containerView.context.loadColor(R.color.dark_gray))
        // Shows or hides the arrival-time icon from isNavigating alone. A later bindTimeToEnd call
        // with a null duration can still hide it.
        if (isNavigating) containerView.findViewById<ImageView>(R.id.time_to_end_icon).showView() else containerView.findViewById<ImageView>(R.id.time_to_end_icon).evanesceView()

        // The icons, labels and both dividers of the mode selector are shown only when changing
        // mode is allowed and there is no error. Otherwise all eight views are hidden.
        if (canChangeNavigationType && !isError) {
            containerView.findViewById<ImageView>(R.id.image_walk).showView()
            containerView.findViewById<ImageView>(R.id.image_bike).showView()
            containerView.findViewById<ImageView>(R.id.image_car).showView()
            containerView.findViewById<TextView>(R.id.text_walk).showView()
            containerView.findViewById<TextView>(R.id.text_bike).showView()
            containerView.findViewById<TextView>(R.id.text_car).showView()
            containerView.findViewById<View>(R.id.divider1).showView()
            containerView.findViewById<View>(R.id.divider2).showView()
        } else {
            containerView.findViewById<ImageView>(R.id.image_walk).hideView()
            containerView.findViewById<ImageView>(R.id.image_bike).hideView()
            containerView.findViewById<ImageView>(R.id.image_car).hideView()
            containerView.findViewById<TextView>(R.id.text_walk).hideView()
            containerView.findViewById<TextView>(R.id.text_bike).hideView()
            containerView.findViewById<TextView>(R.id.text_car).hideView()
            containerView.findViewById<View>(R.id.divider1).hideView()
            containerView.findViewById<View>(R.id.divider2).hideView()
        }

        // Used as a statement comparing against the three NavigationTypes values. A type equal to
        // none of them leaves all modes gray and keeps the arrival icon's previous image.
        when (navigationType) {
            NavigationTypes.foot -> {
                containerView.findViewById<ImageView>(R.id.time_to_end_icon).setImageResource(R.drawable.ic_directions_walk)
                // colorSecondary is resolved from the theme attribute to a color resource. The
                // label uses that same resource, loaded as a color, so the icon and text match.
                containerView.findViewById<ImageView>(R.id.image_walk).setTintColorResource(containerView.context.getAttrColorRes(R.attr.colorSecondary))
                containerView.findViewById<TextView>(R.id.text_walk).setTextColor(containerView.context.loadColor(containerView.context.getAttrColorRes(R.attr.colorSecondary)))
            }

            NavigationTypes.bike -> {
                containerView.findViewById<ImageView>(R.id.time_to_end_icon).setImageResource(R.drawable.ic_directions_bike)
                containerView.findViewById<ImageView>(R.id.image_bike).setTintColorResource(containerView.context.getAttrColorRes(R.attr.colorSecondary))
                containerView.findViewById<TextView>(R.id.text_bike).setTextColor(containerView.context.loadColor(containerView.context.getAttrColorRes(R.attr.colorSecondary)))
            }

            NavigationTypes.car -> {
                containerView.findViewById<ImageView>(R.id.time_to_end_icon).setImageResource(R.drawable.ic_directions_car)
                containerView.findViewById<ImageView>(R.id.image_car).setTintColorResource(containerView.context.getAttrColorRes(R.attr.colorSecondary))
                containerView.findViewById<TextView>(R.id.text_car).setTextColor(containerView.context.loadColor(containerView.context.getAttrColorRes(R.attr.colorSecondary)))
            }
        }
    }

    /**
     * Hides the sliding bottom panel with hideView. showBottomPanel below reverses it with
     * showView.
     */
    fun hideBottomPanel() {
        containerView.findViewById<ConstraintLayout>(R.id.sliding).hideView()
    }

    fun showBottomPanel() {
        containerView.findViewById<ConstraintLayout>(R.id.sliding).showView()
    }
}
