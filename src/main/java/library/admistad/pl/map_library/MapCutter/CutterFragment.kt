/*
 * Shows a map behind a fixed frame image and turns the frame's on-screen corners into map
 * coordinates. It reports them to the host activity whenever the camera comes to rest or the
 * optional button is pressed. Builder collects the options and newInstance packs them into the
 * arguments Bundle, which onViewCreated, onMapReady and showAndSendPosition read back. The host
 * activity must implement CallBack, which onCreate checks. The lifecycle overrides forward
 * fragment events to the map view.
 */
package library.admistad.pl.map_library.MapCutter

import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView
import library.admistad.pl.map_library.R

/**
 * Create this through Builder: the no-argument constructor leaves arguments null, and the many
 * arguments!! reads would then throw.
 */
class CutterFragment() : Fragment(), OnMapReadyCallback {

    /**
     * Assigned in onCreateView, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mapView: ControlledMapView
    /**
     * The host activity, cast in onCreate; showAndSendPosition sends every corner and zoom update
     * to it.
     */
    private lateinit var callBack: CallBack


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_cutter, container, false)
        mapView = view.findViewById(R.id.map_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The frame image and its tint come from the Builder, which defaults to cutter_frame and
        // def_tint_on_drawable.
        requireView().findViewById<ImageView>(R.id.square_image).setImageDrawable(
                ResourcesCompat.getDrawable(resources, arguments!!.getInt(DRAWABLE), null))
        requireView().findViewById<ImageView>(R.id.square_image).setColorFilter(
                ResourcesCompat.getColor(resources, arguments!!.getInt(TINT_ON_MAP), null))

        // The map view gets its creation call here, after inflation; the start, resume, pause,
        // stop and destroy overrides below continue from it.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync(this)
        // Each time the camera stops, the corners are measured and reported again.
        mapView.addOnMapCameraIdleAction({
            showAndSendPosition()
            false
        })

        // The two branches cover true and false, so the button either reports the position on
        // click or is removed from the layout.
        when {
            arguments!!.getBoolean(SHOW_BUTTON) -> {
                view.findViewById<Button>(R.id.show_position_button).setOnClickListener {
                    showAndSendPosition()
                }
            }
            !arguments!!.getBoolean(SHOW_BUTTON) -> {
                view.findViewById<Button>(R.id.show_position_button).visibility = View.GONE
            }
        }
    }




    /**
     * A host activity that is not a CallBack fails here, before any view is built, with the cast
     * error kept as the cause.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            callBack = activity as CallBack
        } catch (classCastException:  ClassCastException){
            throw Exception("Did the class implement CutterFragment.CallBack ?", classCastException)
        }
    }

    /**
     * Both moves are instant: first the zoom level, then the centre from the latitude and
     * longitude arguments.
     */
    override fun  onMapReady(googleMap: GoogleMap){
        googleMap.moveCamera(CameraUpdateFactory.zoomTo(arguments!!.getFloat(MAP_ZOOM)))
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(LatLng(arguments!!.getDouble(LATITUDE),
                arguments!!.getDouble(LONGITUDE))))

        with(requireArguments()){
            // newInstance writes all four bound keys together, so checking one of them is enough
            // to read all four.
            if(containsKey(SW_LON)) {
                googleMap.setLatLngBoundsForCameraTarget(LatLngBounds(LatLng(getDouble(SW_LAT),
                        getDouble(SW_LON)), LatLng(getDouble(NE_LAT),getDouble(NE_LON))))
            }
            // The zoom limits are applied only when the Builder set them; otherwise the map keeps
            // its own limits.
            if(containsKey(MAX_ZOOM_BLOCK)) {
                googleMap.setMaxZoomPreference(getFloat(MAX_ZOOM_BLOCK))
            }
            if(containsKey(MIN_ZOOM_BLOCK)) {
                googleMap.setMinZoomPreference(getFloat(MIN_ZOOM_BLOCK))
            }
        }
    }

    fun setZoom(zoom: Float){
        mapView.runOnMap {
            it.moveCamera(CameraUpdateFactory.zoomTo(zoom))
        }
    }

    private fun showAndSendPosition(){
        // The map may be ready before the frame is laid out (Play services' onMapReady doesn't
        // wait for layout): a 0x0 frame would report a single point, so its corners wait for it.
        val square = requireView().findViewById<ImageView>(R.id.square_image)
        if (square.width == 0) return square.doOnLayout { showAndSendPosition() }
        // getLocalVisibleRect gives the visible part of the frame in the frame's own coordinates,
        // starting at its top-left corner.
        val bounds = Rect()
        requireView().findViewById<ImageView>(R.id.square_image).getLocalVisibleRect(bounds)

        mapView.runOnMap {
            // Each corner is the frame's x or y position in its parent plus a bound edge,
            // truncated to whole pixels. For example, a fully visible 300x300 frame at x=100,
            // y=200 gives a northwest of (100,200) and a southeast of (400,500), which the
            // projection turns into LatLngs.
            val northWest = it.projection.fromScreenLocation(Point(
                    (requireView().findViewById<ImageView>(R.id.square_image).x + bounds.left).toInt(),
                    (requireView().findViewById<ImageView>(R.id.square_image).y + bounds.top).toInt()))
            val southEast = it.projection.fromScreenLocation(Point(
                    (requireView().findViewById<ImageView>(R.id.square_image).x + bounds.right).toInt(),
                    (requireView().findViewById<ImageView>(R.id.square_image).y + bounds.bottom).toInt()))
            val northEast = it.projection.fromScreenLocation(Point(
                    (requireView().findViewById<ImageView>(R.id.square_image).x + bounds.right).toInt(),
                    (requireView().findViewById<ImageView>(R.id.square_image).y + bounds.top).toInt()))
            val southWest = it.projection.fromScreenLocation(Point(
                    (requireView().findViewById<ImageView>(R.id.square_image).x + bounds.left).toInt(),
                    (requireView().findViewById<ImageView>(R.id.square_image).y + bounds.bottom).toInt()))

            // MULTIPLE adds a new polygon on every report, so they pile up. SINGLE first clears
            // the whole map, so only the latest outline remains. NONE draws nothing.
            when(arguments!!.getSerializable(DRAW_SQUARE)){
                Drawing.NONE ->{}
                Drawing.MULTIPLE ->{
                    it.addPolygon(PolygonOptions().apply {
                        add(northWest)
                        add(northEast)
                        add(southEast)
                        add(southWest)
                    })
                }
                Drawing.SINGLE ->{
                    it.clear()
                    it.addPolygon(PolygonOptions().apply {
                        add(northWest)
                        add(northEast)
                        add(southEast)
                        add(southWest)
                    })
                }
            }

            // The host gets the corners first, in the order northwest, southeast, northeast,
            // southwest, and then the current camera zoom.
            callBack.onCoordinatesChanged(northWest, southEast, northEast, southWest)
            callBack.onCameraZoomChanged(it.cameraPosition.zoom)
        }
    }

    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    /**
     * The map is destroyed with the view, because onCreateView builds a new mapView each time the
     * view is recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mapView.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Only the centre is required. Every other option has a default: the standard frame and tint,
     * no drawing, zoom 11, no bounds, no zoom limits and a hidden button.
     */
    class Builder(private var latitude: Double, private var longitude: Double) {
        private var drawable = R.drawable.cutter_frame
        private var tintOnDrawable = R.color.def_tint_on_drawable
        private var drawSquareOnMap = Drawing.NONE
        private var mapZoom = 11f
        /**
         * These stay null unless set, and then no key is written for them, so onMapReady leaves
         * the map's bounds and zoom limits as they are.
         */
        private var bounds: LatLngBounds? = null
        private var maxZoomBlock: Float? = null
        private var minZoomBlock: Float? = null
        private var showButton = false

        fun drawable(drawable: Int): Builder{
            this.drawable = drawable
            return this
        }
        fun mapBounds(bounds: LatLngBounds): Builder{
            this.bounds = bounds
            return this
        }
        fun maxZoomBlock(zoom: Float): Builder{
            this.maxZoomBlock = zoom
            return this
        }
        fun minZoomBlock(zoom: Float): Builder{
            this.minZoomBlock = zoom
            return this
        }

        fun tintOnDrawable(tintOnDrawable: Int): Builder{
            this.tintOnDrawable = tintOnDrawable
            return this
        }

        fun drawSquareOnMap(drawSquareOnMap: Drawing): Builder{
            this.drawSquareOnMap = drawSquareOnMap
            return this
        }

        fun mapZoom(mapZoom: Float): Builder{
            this.mapZoom = mapZoom
            return this
        }

        fun showButton(showButton: Boolean): Builder {
            this.showButton = showButton
            return this
        }

        /**
         * Longitude is passed before latitude to match newInstance's parameter order, not the
         * constructor's.
         */
        fun build(): CutterFragment {
            return newInstance(drawable, tintOnDrawable, drawSquareOnMap, longitude, latitude,
                    mapZoom, showButton, bounds, maxZoomBlock, minZoomBlock)
        }
    }

    /**
     * Chooses what showAndSendPosition draws for each report; it is stored in the Bundle with
     * putSerializable.
     */
    enum class Drawing{
        NONE, SINGLE, MULTIPLE
    }

    companion object {
        const val TAG = "CutterFragment"
        /**
         * Keys of the arguments Bundle, shared by newInstance as the writer and by the fragment's
         * callbacks as readers.
         */
        private const val DRAWABLE = "drawable"
        private const val TINT_ON_MAP = "tintOnMap"
        private const val DRAW_SQUARE = "drawSquare"
        private const val LATITUDE = "latitude"
        private const val LONGITUDE = "longitude"
        private const val MAP_ZOOM = "mapZoom"
        private const val SHOW_BUTTON = "showButton"
        private const val SW_LAT = "SW_LAT"
        private const val SW_LON = "SW_LON"
        private const val NE_LAT = "NE_LAT"
        private const val NE_LON = "NE_LON"
        private const val MAX_ZOOM_BLOCK = "MAX_ZOOM_BLOCK"
        private const val MIN_ZOOM_BLOCK = "MIN_ZOOM_BLOCK"

        /**
         * Packs every Builder option into the arguments Bundle, so the fragment reads its settings
         * back from that Bundle after it is created.
         */
        private fun newInstance(@DrawableRes drawable: Int, @ColorRes tintOnDrawable: Int,
                                drawSquareOnMap: Drawing, longitude: Double,
                                latitude: Double, mapZoom: Float,
                                showButton: Boolean, bounds: LatLngBounds?, maxZoomBlock: Float?,
                                minZoomBlock: Float?) =
                CutterFragment().apply {
                    arguments = Bundle().apply {
                        putInt(DRAWABLE, drawable)
                        putInt(TINT_ON_MAP, tintOnDrawable)
                        putSerializable(DRAW_SQUARE, drawSquareOnMap)
                        putDouble(LATITUDE, latitude)
                        putDouble(LONGITUDE, longitude)
                        putFloat(MAP_ZOOM, mapZoom)
                        putBoolean(SHOW_BUTTON, showButton)
                        // The bounds are split into four doubles, southwest and northeast, which
                        // onMapReady rebuilds into a LatLngBounds.
                        if(bounds != null){
                            putDouble(SW_LAT, bounds.southwest.latitude)
                            putDouble(SW_LON, bounds.southwest.longitude)
                            putDouble(NE_LAT, bounds.northeast.latitude)
                            putDouble(NE_LON, bounds.northeast.longitude)
                        }
                        // A null limit writes no key, so containsKey in onMapReady tells an unset
                        // limit apart from a set one.
                        if(maxZoomBlock != null) putFloat(MAX_ZOOM_BLOCK, maxZoomBlock)
                        if(minZoomBlock != null) putFloat(MIN_ZOOM_BLOCK, minZoomBlock)
                    }
                }
    }

    /**
     * The host activity must implement this; showAndSendPosition calls both methods, in the order
     * listed, after every measurement.
     */
    interface CallBack {
        fun onCoordinatesChanged(northWest: LatLng, southEast: LatLng, northEast: LatLng, southWest: LatLng)
        fun onCameraZoomChanged(zoom: Float)
    }

}
