package pl.norririo.library.mvvm.architecture.flow

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.mapNotNull
import pl.norririo.library.lifecycledObject.ClearLifecycledObject
import pl.norririo.library.lifecycledObject.LifecycledObject
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * It can be used in order to subscribe to one-shot event.
 * Event will be delivered to subscribers for [eventDuration] time.
 *
 * Usage:
 * First create event:
 *
 *         data class MyEvent(val text: String)
 *
 * Then create channel:
 *
 *          val eventChannel = EventChannel<MyEvent>()
 *
 * Post event into channel:
 *
 *          eventChannel.sendEvent(MyEvent("Text"))
 *
 * Subscribe for event in coroutine:
 *
 *          launch {
 *             eventChannel.asFlow().collect {myEvent ->
 *                                          //do something
 *                                          }
 *
 *
 */

class EventChannel<Event>(
    private val channel: ConflatedBroadcastChannel<LifecycledObject<Event>> =
        ConflatedBroadcastChannel(),
    private val eventDuration: Duration = 50.milliseconds
) : BroadcastChannel<LifecycledObject<Event>> by channel {

    /**
     * The conflated channel keeps only the latest element, so a subscriber joining within the
     * window still receives it, and a newer send replaces it.
     */
    override suspend fun send(element: LifecycledObject<Event>) {
        channel.send(element)
        // The caller stays suspended for the whole window, 50 ms by default.
        delay(eventDuration.inWholeMilliseconds)
        // Consumes the event once its delivery window has passed
        element.getObject()
    }

    suspend fun sendEvent(event: Event) {
        send(ClearLifecycledObject(event))
    }

    /**
     * Elements whose peekObject returns null are dropped, so collectors only see events that are
     * still available.
     */
    fun asFlow(): Flow<Event> = flow { emitAll(channel.openSubscription()) }.mapNotNull { it.peekObject() }
}
