/*
 * Specializes the library's BaseRecyclerView to RouteInformation items, exposing only the
 * context-and-attributes constructor.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.savedTrips.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.commonModel.model.RouteInformation

class RouteInformationList(
    context: Context,
    attrs: AttributeSet?

) : BaseRecyclerView<RouteInformation>(

    context,
    attrs

)
