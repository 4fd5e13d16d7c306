package pl.norririo.treespot.guideCommon.place.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.guideCommon.place.Place

/**
 * A list of places, laid out by whoever initializes it (the detail and home screens' rows).
 */
class PlaceList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<Place>(context, attrs)
