/*
 * Lets the user frame a map region for offline download. On first creation it adds a
 * CutterFragment centred on the stored base camera position. Each time the fragment reports new
 * corner coordinates, the activity estimates the download size from the zoom range in the intent
 * and binds the download button. That button hands a task bundle to BackgroundTaskExecutor and
 * closes the screen. The intent must carry MapZooms under MapZooms.KEY, as MapAreaScreen supplies;
 * otherwise the !! throws on first access.
 */
package pl.norririo.treespot.featureSettings.map_area

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import library.admistad.pl.map_library.MapCutter.CutterFragment

import org.koin.android.ext.android.inject

import pl.norririo.framework.core.extensions.putServiceTask
import pl.norririo.framework.core_treespot_framework.backgroundTask.BackgroundTaskExecutor
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.map.MapAreaUtils
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants.DOWNLOAD_MAP_TASK
import pl.norririo.library.view_utils_library.getAttrColorRes
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSettings.R

class MapAreaActivity : AppCompatActivity(), CutterFragment.CallBack {

    /**
     * Lazy, so the extras are read on first use rather than at construction, when the intent is
     * not yet available.
     */
    private val mapZooms: MapZooms by lazy { intent.extras?.getParcelable<MapZooms>(MapZooms.KEY)!! }
    private val backgroundTaskExecutor: BackgroundTaskExecutor by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_map_area)

        // A recreated activity gets its fragment back from the fragment manager, so this check
        // stops it being replaced by a fresh one.
        if (savedInstanceState == null) {
            val cameraUpdateIngredient = TreespotApplication.settings.baseCameraUpdateIngredients
            supportFragmentManager.beginTransaction().replace(
                R.id.map_frame, CutterFragment.Builder(
                    cameraUpdateIngredient.first.latitude,
                    cameraUpdateIngredient.first.longitude
                )
                    .drawSquareOnMap(CutterFragment.Drawing.NONE)
                    .tintOnDrawable(getAttrColorRes(R.attr.colorError))
                    .mapZoom(10f)
                    .drawable(R.drawable.map_area_frame)
                    .build()
            ).commit()
        }
    }

    override fun onCameraZoomChanged(zoom: Float) {
    }

    override fun onCoordinatesChanged(nw: LatLng, se: LatLng, ne: LatLng, sw: LatLng) {

        // Only the sw and ne corners feed the estimate, together with the zoom range.
        val mapSizeInKB = MapAreaUtils.calculateSizeOfMap(mapZooms.maxZoom, mapZooms.minZoom, sw, ne)
        val sizeToCopy =
            if (mapSizeInKB > 2048) "${mapSizeInKB / 1024} MB" else "$mapSizeInKB kB"
        findViewById<TextView>(R.id.estimated_size).text = sizeToCopy

        findViewById<View>(R.id.download).onClick {
            // The bundle carries the bounds from this callback's corners and the zoom range, and
            // putServiceTask tags it with DOWNLOAD_MAP_TASK.
            val args = Bundle().apply {
                putParcelable("offlineMapsBounds", LatLngBounds(sw, ne))
                putInt("minOfflineMapsZoom", mapZooms.minZoom)
                putInt("maxOfflineMapsZoom", mapZooms.maxZoom)
                putServiceTask(DOWNLOAD_MAP_TASK)
            }
            backgroundTaskExecutor.execute(args)
            // Closes the screen once the task has been handed to the executor.
            finish()
        }
    }
}
