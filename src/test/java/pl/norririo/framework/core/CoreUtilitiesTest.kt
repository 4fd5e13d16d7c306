/*
 * Robolectric tests of core helpers, each building its own activity, view or fragment and checking
 * what reaches the system: the QR scan request and its result, a form field's value and error, a
 * download stored in MediaStore with its notification, a Google Maps geo intent and the phone
 * dialog's dial intent. Work started in a coroutine or by a fragment transaction is followed by
 * AppStart.idle or AppStart.idleUntil before anything is asserted.
 */
package pl.norririo.framework.core

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.norririo.framework.core.downloads.FakeDownloadFile
import pl.norririo.framework.core.downloads.notification.DefaultOpenDownloadsNotification
import pl.norririo.framework.core.extensions.startGoogleMapsWithMarker
import pl.norririo.framework.core.forms.FormEditTextLayout
import pl.norririo.framework.core.forms.FormRequestErrors
import pl.norririo.framework.core.phoneDialog.PhoneDialog
import pl.norririo.framework.core.qr.QrListener
import pl.norririo.framework.core.qr.prepareQrCall
import pl.norririo.framework.core.singleEvent.EventLiveSupervisor
import pl.norririo.library.latLngAlt.BaseLatLng
import pl.norririo.treespot.rowerowaMalopolska.AppStart

@RunWith(RobolectricTestRunner::class)
class CoreUtilitiesTest {

    /**
     * The shared application: its shadow grants permissions, and its content resolver and
     * notification manager are where the download test looks for its results.
     */
    private val app = RuntimeEnvironment.getApplication()

    // With the camera allowed the scanner starts, and the text it reads goes to the listener
    @Test
    fun qrScanHandsOnTheScannedText() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        var scanned: String? = null
        // The listener is prepared while the activity is only created, before the start() and
        // resume() on the line after it; noCameraPermission is the path not taken here, since the
        // camera is granted before the scan is launched.
        val qr = controller.get().prepareQrCall(object : QrListener {
            override suspend fun onQrLoaded(qr: String) { scanned = qr }
            override suspend fun noCameraPermission() {}
        })
        controller.start().resume()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

        // qr.launch() runs in a coroutine on MainScope, and the idle that follows lets it reach
        // the point of starting the scanner.
        MainScope().launch { qr.launch() }
        AppStart.idle()
        // The activity started for a result must be the ZXing scan intent, which the fake result
        // below answers.
        val scan = shadowOf(controller.get()).nextStartedActivityForResult.intent
        assertEquals("com.google.zxing.client.android.SCAN", scan.action)
        // The scanned text travels in the "SCAN_RESULT" extra, and this same text must reach
        // onQrLoaded.
        shadowOf(controller.get()).receiveResult(scan, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "https://bike-portal.example/trip/7"))
        // A second idle lets the listener's suspend callback run before scanned is read.
        AppStart.idle()

        assertEquals("https://bike-portal.example/trip/7", scanned)
    }

    // A field gives its key with the trimmed text and shows the error found for its key
    @Test
    fun formFieldGivesItsValueAndShowsItsError() {
        // The field is built in a MaterialComponents Light themed context rather than the bare
        // application.
        val context = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        // The form_key attribute gives the field the key "email", under which it reports its value
        // and looks up its error.
        val field = FormEditTextLayout(context, Robolectric.buildAttributeSet().addAttribute(R.attr.form_key, "email").build())
        // Spaces on both sides of the text show that keyWithValue trims it.
        field.addView(EditText(context).apply { setText(" rider@example.pl ") })

        // The error map is keyed by form key, so the field takes the message stored under "email".
        field.refreshErrors(FormRequestErrors(mapOf("email" to EventLiveSupervisor("Niepoprawny adres"))))

        assertEquals("email" to "rider@example.pl", field.keyWithValue)
        assertEquals("Niepoprawny adres", field.error)
    }

    // The file goes to Download/<directory> and a notification tells of it
    @Test
    fun downloadWritesTheFileAndNotifies() {
        // Stays null until the download coroutine finishes; idleUntil keeps idling until it is
        // set.
        var added: Boolean? = null

        MainScope().launch {
            // showNotification = true asks for the notification checked below.
            added = FakeDownloadFile(app, DefaultOpenDownloadsNotification(app, android.R.drawable.stat_sys_download_done))
                .fakeDownload("trasa.pdf", "application/pdf", "%PDF-1.4".byteInputStream(), "Rowerowa Małopolska", showNotification = true)
        }
        AppStart.idleUntil(10) { added != null }

        assertEquals(true, added)
        val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        // Only one file is written, so the first row holds its id and RELATIVE_PATH.
        val (id, path) = app.contentResolver.query(collection, arrayOf(MediaStore.Downloads._ID, MediaStore.Downloads.RELATIVE_PATH), null, null, null)!!
            .use { it.moveToFirst(); it.getLong(0) to it.getString(1) }
        // The trailing slash is trimmed so the check holds whether or not the stored path ends
        // with one.
        assertEquals("Download/Rowerowa Małopolska", path.trimEnd('/'))
        // The content is read back through the row's URI, made by appending its id to the
        // Downloads collection URI.
        assertEquals("%PDF-1.4", app.contentResolver.openInputStream(ContentUris.withAppendedId(collection, id))!!.reader().readText())
        // single() fails if no notification or more than one was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Pobrano plik trasa.pdf", shadowOf(notification).contentTitle)
    }

    // Opening a point in Google Maps hands on a plain geo URI with the point and its label
    @Test
    fun googleMapsGetsThePointAsAPlainGeoUri() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        activity.startGoogleMapsWithMarker(BaseLatLng(50.054, 19.9354), "Wawel")

        // The coordinates appear unchanged twice, once as the geo point and once in q, with the
        // label in parentheses after them.
        assertEquals("geo:50.054,19.9354?q=50.054,19.9354(Wawel)", shadowOf(activity).nextStartedActivity.data.toString())
    }

    // Tapping a number of the dialog opens the dialer with it
    @Test
    fun phoneDialogDialsTheTappedNumber() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PhoneDialog.create(arrayListOf("+48 12 616 12 00", "+48 12 422 16 84")).show(activity.supportFragmentManager, PhoneDialog.TAG)
        AppStart.idle()
        val list = (activity.supportFragmentManager.findFragmentByTag(PhoneDialog.TAG) as PhoneDialog)
            .requireView().findViewById<RecyclerView>(R.id.phone_list)
        // Measuring and laying out at an exact 1000 by 1000 makes the RecyclerView bind its rows;
        // without a layout pass findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)

        // Position 1 is the second number, so the dial must carry that one and not the first.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The number keeps its spaces inside the tel URI.
        assertEquals(Uri.parse("tel:+48 12 422 16 84"), dial.data)
    }
}
