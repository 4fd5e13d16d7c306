/*
 * Inflates the command page layout into a NavigationViewHolder for every item, using type 0
 * throughout.
 */
package pl.norririo.library.navigationViewLibrary.pager

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.navigationEngine.command.NextCommand
import pl.norririo.library.navigationViewLibrary.R

/**
 * Every command is shown on the same page layout, whatever its landmark.
 */
class NavigationViewHolderManager : ViewHolderManager<NextCommand>() {

    /**
     * attachToRoot is false, so adding the view is left to the RecyclerView; the cast requires the
     * layout's root to be a ViewGroup or it throws.
     */
    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<NextCommand> =
        NavigationViewHolder(inflater.inflate(R.layout.row_navigation_command, parent, false) as ViewGroup)

    override fun getType(item: NextCommand, position: Int): Int = 0
}
