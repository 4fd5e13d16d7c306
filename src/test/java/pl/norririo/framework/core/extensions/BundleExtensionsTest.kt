/*
 * Checks that a ServiceTask and its weight put into a bundle with putServiceTask come back
 * unchanged after the bundle is written to a Parcel and read again.
 */
package pl.norririo.framework.core.extensions

import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.norririo.framework.core.taskSystem.START_ALL
import pl.norririo.framework.core.taskSystem.ServiceTask

@RunWith(RobolectricTestRunner::class)
class BundleExtensionsTest {

    @Test
    fun serviceTaskAndItsWeightSurviveAParcelRoundTrip() {
        val parcel = Parcel.obtain()
        parcel.writeBundle(Bundle().putServiceTask(START_ALL, 3))
        // The position is rewound to the start so readBundle reads what was just written.
        parcel.setDataPosition(0)
        // ServiceTask's class loader is passed so the parcelled task can be rebuilt from the
        // bundle.
        val bundle = parcel.readBundle(ServiceTask::class.java.classLoader)!!

        assertEquals(START_ALL, bundle.getServiceTask(START_ALL.key))
        // The weight is looked up by the task itself, via the infix getServiceTaskWeight.
        assertEquals(3, bundle getServiceTaskWeight START_ALL)
    }
}
