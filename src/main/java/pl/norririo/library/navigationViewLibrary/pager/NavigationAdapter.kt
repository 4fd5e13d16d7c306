/*
 * Shows the next commands as pages. getItemViewType and onCreateViewHolder hand off to the
 * ViewHolderManager. Each new holder gets a click handler that reports its view type, its current
 * position and the command there. Binding also tells each holder whether it is first or last.
 */
package pl.norririo.library.navigationViewLibrary.pager

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.navigationEngine.command.NextCommand

/**
 * Pager adapter of the commands ahead of the user. onNewData only replaces the list; the caller
 * notifies the adapter afterwards.
 */
class NavigationAdapter(
    private val viewHolderManager: ViewHolderManager<NextCommand>
) : RecyclerView.Adapter<BaseViewHolder<NextCommand>>() {

    /**
     * Set by the host; while it is null, clicks are ignored.
     */
    var onViewClicked: ((viewType: Int, position: Int, entity: NextCommand) -> Unit)? = null

    private var items: List<NextCommand> = emptyList()

    fun onNewData(commands: List<NextCommand>) {
        items = commands
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = viewHolderManager.getType(items[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<NextCommand> {
        val viewHolder = viewHolderManager.create(viewType, parent)
        viewHolder.setOnClick {
            // The position is read at click time; NO_POSITION means the page is being removed.
            with(viewHolder.adapterPosition) {
                if (this != RecyclerView.NO_POSITION)
                    onViewClicked?.invoke(viewType, this, items[this])
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<NextCommand>, position: Int) {
        // With three commands, position 0 passes (true, false) and position 2 passes (false,
        // true); a single command passes (true, true).
        holder.bindPosition(position == 0, position == itemCount - 1)
        holder.bindViewHolder(position, items[position])
    }
}
