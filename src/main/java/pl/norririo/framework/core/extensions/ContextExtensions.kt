/*
 * Extension functions on Context that build Intents and start activities, either in-app screens of
 * a reified AppCompatActivity type or external map and transit links opened as ACTION_VIEW URIs.
 * Most in-app variants funnel into startWithDefaultAnimation(Intent), which starts the activity
 * and then applies the enter and exit animations from CoreSettings. The Bundle variants copy the
 * extras into the Intent first and may add a task flag. The route helpers format LatLng
 * coordinates into URL query strings and leave the choice of handling app to the system.
 */
package pl.norririo.framework.core.extensions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import pl.norririo.framework.core.settings.CoreSettings
import pl.norririo.library.latLngAlt.LatLng

fun Context.startWithDefaultAnimation(intent: Intent) {
    startActivity(intent)
    // overridePendingTransition exists only on activities and must follow startActivity to affect
    // the transition it just requested, so a non-activity Context starts the screen with the
    // system's default animation.
    if (this is FragmentActivity)
        this.overridePendingTransition(
            CoreSettings.defaultEnterActivityAnimation,
            CoreSettings.defaultExitActivityAnimation
        )
}


// Activity Start Util Methods

inline fun <reified T : AppCompatActivity> Context.startWithDefaultAnimation() =
    this.startWithDefaultAnimation(Intent(this, T::class.java))


inline fun <reified T : AppCompatActivity> Context.startActivityWithoutAnimation() =
    Intent(this, T::class.java).run {
        // This flag suppresses the transition and bypasses the CoreSettings animations entirely.
        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(this)
    }


/**
 * Default Animation
 */

fun Context.startWithBundle(bundle: Bundle, activityClass: Class<*>) =
    this.startWithDefaultAnimation(Intent(this, activityClass).apply { putExtras(bundle) })

inline fun <reified T : AppCompatActivity> Context.startWithBundleAndBringToFront(bundle: Bundle) =
    this.startWithDefaultAnimation(Intent(this, T::class.java).apply {
        // If an instance of T already exists in the task, it is moved to the front rather than
        // recreated, and the new extras arrive there as a new Intent.
        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        putExtras(bundle)
    })


inline fun <reified T : AppCompatActivity> Context.startWithBundleAndClearTop(bundle: Bundle) =
    this.startWithDefaultAnimation(Intent(this, T::class.java).apply {
        // If T is already in the task, every activity above it is finished so that T ends up on
        // top.
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtras(bundle)
    })


inline fun <reified T : AppCompatActivity> Context.startWithBundle(bundle: Bundle) =
    this.startWithDefaultAnimation(Intent(this, T::class.java).apply {
        putExtras(bundle)
    })


/**
 * Google Maps
 */

fun Context.startGoogleMapNavigation(
    userLatLng: LatLng,
    destLatLng: LatLng
) {
    // daddr is the destination and saddr the start point, each written as latitude,longitude.
    val nextStepHref =
        "http://maps.google.com/maps?daddr=${destLatLng.latitude},${destLatLng.longitude}&saddr=${userLatLng.latitude},${userLatLng.longitude}"
    Intent(Intent.ACTION_VIEW, Uri.parse(nextStepHref)).run {
        startActivity(this)
    }
}

fun Context.startGoogleMapNavigation(destLatLng: LatLng) {
    val nextStepHref =
        "http://maps.google.com/maps?daddr=${destLatLng.latitude},${destLatLng.longitude}"
    Intent(Intent.ACTION_VIEW, Uri.parse(nextStepHref)).run {
        startActivity(this)
    }
}

fun Context.startGoogleMapNavigation(
    userLatLng: LatLng,
    vararg positions: LatLng
) {
    val stringBuilder = StringBuilder()
    var index = 0
    var destination: String?
    val origin = "${userLatLng.latitude},${userLatLng.longitude}"
    destination = null
    // The last position is the destination, the others are pipe-separated waypoints
    positions.forEach { latLng ->
        val result = "${latLng.latitude},${latLng.longitude}"
        // The last position becomes the destination, the one before it is appended without a
        // trailing pipe, and earlier ones get a pipe after them. For positions A, B, C this gives
        // waypoints "A|B" and destination C, and a single position gives empty waypoints.
        when (index) {
            positions.size - 1 -> destination = result
            positions.size - 2 -> { stringBuilder.append(result) }
            else -> { stringBuilder.append(result).append("|") }
        }
        index += 1
    }
    val nextStepHref = "https://www.google.com/maps/dir/?api=1&origin=$origin&destination=$destination&waypoints=$stringBuilder&travelmode=driving&dir_action=navigate"
    Intent(Intent.ACTION_VIEW, Uri.parse(nextStepHref)).run {
        startActivity(this)
    }
}

fun Context.startGoogleMapsWithMarker(
    position: LatLng,
    name: String? = ""
) {
    val latitude  = position.latitude
    val longitude = position.longitude
    // The coordinates are placed in both the map centre and the query, and a
    // null name is written into the label as "null".
    val uri = "geo:$latitude,$longitude?q=$latitude,$longitude($name)"

    Intent(Intent.ACTION_VIEW, Uri.parse(uri)).run {
        startActivity(this)
    }
}

/**
 * Jak Dojade
 */
fun Context.startJakDojade(destLatLng: LatLng) {
    // The destination goes into tc as latitude:longitude separated by a colon, while tn and td are
    // fixed text.
    val nextStepHref =
        "http://trojmiasto.jakdojade.pl/?tn=Przykladowa%201&tc=${destLatLng.latitude}:${destLatLng.longitude}&td=Zapraszamy%20do%20Centrum"
    Intent(Intent.ACTION_VIEW, Uri.parse(nextStepHref)).run {
        startActivity(this)
    }
}


/**
 * This link takes nothing from the caller, so it opens the same fixed route every time.
 */
fun Context.startJakDojade() {
    val nextStepHref = "http://krakow.jakdojade.pl/?fn=dworzec&tn=Wawel&td=zapraszamy!!!&tc=50.05434:19.93931"
    Intent(Intent.ACTION_VIEW, Uri.parse(nextStepHref)).run {
        startActivity(this)
    }
}
