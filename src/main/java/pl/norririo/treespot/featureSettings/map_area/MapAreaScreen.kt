/*
 * Opens MapAreaActivity with the given zoom range packed as MapZooms under MapZooms.KEY, the extra
 * that the activity requires.
 */
package pl.norririo.treespot.featureSettings.map_area

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

class MapAreaScreen(private val minZoom: Int, private val maxZoom: Int) {

    fun start(fragmentActivity: FragmentActivity) {
        val extras = Bundle().apply {
            putParcelable(MapZooms.KEY, MapZooms(minZoom, maxZoom))
        }
        fragmentActivity.startActivity(Intent(fragmentActivity, MapAreaActivity::class.java).putExtras(extras))
    }
}
