/*
 * Fallback screen for devices without Google Play services.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import pl.norririo.framework.core_treespot_framework.R
import pl.norririo.library.view_utils_library.dip

/**
 * Started in place of a map screen when Google Play services are not available on the device;
 * tells the user the map needs them.
 */
class GooglePlayServicesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The whole view is a single TextView built in code, centred and padded equally on each
        // side, so no layout resource is needed.
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            setPadding(dip(16), dip(16), dip(16), dip(16))
            setText(R.string.google_play_services_missing)
        })
    }
}
