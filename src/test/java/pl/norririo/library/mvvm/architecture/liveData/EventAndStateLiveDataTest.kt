/*
 * Checks the LiveData event and state helpers, with a bare BaseCoroutineViewModel as owner. An
 * event set once reaches a single observer a single time. The state scan maps fold two sources
 * into one value, and silent updates change that value without a render.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.state.BoxedValue
import pl.norririo.library.mvvm.architecture.liveData.state.observeStateSkipNull
import pl.norririo.library.mvvm.architecture.liveData.state.stateScanMap
import pl.norririo.library.mvvm.architecture.liveData.state.stateSilentScanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel

/**
 * Under Robolectric the test thread is the main thread, so LiveData's main-thread checks on
 * setValue and observe pass.
 */
@RunWith(RobolectricTestRunner::class)
class EventAndStateLiveDataTest {

    private class OwnerViewModel : BaseCoroutineViewModel()

    @Test
    fun eventReachesOnlyOneObserverOnce() {
        val owner = OwnerViewModel()
        val events = MutableLiveData<LifecycledObject<String>>()
        val received = mutableListOf<String>()
        events.observeEvent(owner) { received += it }
        events.observeEvent(owner) { received += it }

        events.setEvent("shown")
        /**
         * This observer is added after the event was taken, so it receives nothing, and the list
         * holds one entry although three observers exist.
         */
        events.observeEvent(owner) { received += it }

        assertEquals(listOf("shown"), received)
    }

    @Test
    fun silentScanMapFoldsIntoStateWithoutNotifying() {
        val owner = OwnerViewModel()
        val results = MutableLiveData<Int>()
        val silentResults = MutableLiveData<Int>()
        val state = MediatorLiveData<BoxedValue<Int>>().apply {
            stateScanMap(0, results) { sum, n -> sum + n }
            stateSilentScanMap(0, silentResults) { sum, n -> sum + n }
        }
        val rendered = mutableListOf<Int>()
        state.observeStateSkipNull(owner) { rendered += it }

        // Traced: 2 gives a sum of 2 and a render. The silent 3 makes it 5 unseen. Then 4 gives 9
        // and a render, which shows that both scans fold into the same value.
        results.value = 2
        silentResults.value = 3
        results.value = 4

        assertEquals(listOf(2, 9), rendered)
    }
}
