package pl.norririo.treespot.guideCommon.event.list

import android.content.Context
import android.util.AttributeSet
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.treespot.guideCommon.event.Event

/**
 * A list of events, laid out by whoever initializes it (the detail and home screens' rows).
 */
class EventList(context: Context, attrs: AttributeSet?) : BaseRecyclerView<Event>(context, attrs)
