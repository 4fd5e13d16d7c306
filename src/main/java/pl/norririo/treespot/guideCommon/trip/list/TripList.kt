package pl.norririo.treespot.guideCommon.trip.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.guideCommon.trip.Trip

/**
 * A list of trips, laid out by whoever initializes it (the detail and home screens' rows).
 */
class TripList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<Trip>(context, attrs)
