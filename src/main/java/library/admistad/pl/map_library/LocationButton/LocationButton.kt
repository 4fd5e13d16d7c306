package library.admistad.pl.map_library.LocationButton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import library.admistad.pl.map_library.R
import library.admistad.pl.map_library.ControlledMapView.ControlledMapView

import com.github.alvezo.coroutineLocation.state.LocationState

/**
 * Location button class.(CAUTION: background tint color is used!!)
 */
open class LocationButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageButton(context, attrs, defStyleAttr) {
    private var locationDisposable: Disposable? = null
    private var stateChangesEnabled = false
    internal val cameraAnimationTime = 700

    internal var isAnimating: Boolean = false
    internal val scope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext = Dispatchers.Main + Job()
    }

    private var compassDisposable: Disposable? = null
    private var compassJob: Job? = null

    internal val compassManager: CompassManager by lazy {
        // It is created lazily, on first use from onCompass or unregisterCompass.
        CompassManager()
    }

    private var mapView: ControlledMapView? = null
    private var locationStreamProvider: (() -> Observable<LocationState>)? = null
    /**
     * Enabled states - states, which can be used and returned by [changeToNextState] method
     */
    private var enabledStates = mutableSetOf<LocationButtonState>(
        LocationButtonState.IDLE,
        LocationButtonState.FOLLOW_LOCATION,
        LocationButtonState.COMPASS
    )

    /**
     * current state of a button
     */
    var currentState: LocationButtonState = enabledStates.first()

    /**
     * per click states sequence;
     * in here [LocationButtonSequence] class has such constructor:
     * LocationButtonSequence((CurrentState to NextState))
     * so the default value:
     * listOf([FirstState, SecondState], [SecondState, ThirdState], [ThirdState, FirstState]) means, that
     * pressing the LocationButton cycles through these states in that order.
     */
    open val stateSequence = listOf(
        (LocationButtonSequence(LocationButtonState.IDLE to LocationButtonState.FOLLOW_LOCATION)),
        (LocationButtonSequence(LocationButtonState.FOLLOW_LOCATION to LocationButtonState.COMPASS)),
        (LocationButtonSequence(LocationButtonState.COMPASS to LocationButtonState.IDLE))
    )

    /**
     * data for attribute set
     */
    private val normalBackgroundColor: Int

    private val normalTintColor: Int

    private val locationBackgroundColor: Int

    private val locationTintColor: Int

    private val compassBackgroundColor: Int

    private val compassTintColor: Int

    private val autoEnableMyLocation: Boolean

    private val idleDrawable: Drawable

    private val compassDrawable: Drawable

    private val followLocationDrawable: Drawable

    init {
        // The typed array is recycled in finally, so it is released even if a drawable lookup
        // throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LocationButton)
        try {
            normalBackgroundColor = typedArray.getColor(R.styleable.LocationButton_buttonNormalBackground, Color.WHITE)
            normalTintColor = typedArray.getColor(R.styleable.LocationButton_buttonNormalTint, Color.WHITE)

            locationBackgroundColor = typedArray.getColor(R.styleable.LocationButton_buttonLocationBackground, Color.GREEN)
            locationTintColor = typedArray.getColor(R.styleable.LocationButton_buttonLocationTint, Color.GREEN)

            compassBackgroundColor = typedArray.getColor(R.styleable.LocationButton_buttonCompassBackground, Color.YELLOW)
            compassTintColor = typedArray.getColor(R.styleable.LocationButton_buttonCompassTint, Color.TRANSPARENT)

            autoEnableMyLocation = typedArray.getBoolean(R.styleable.LocationButton_autoEnableGoogleMyLocation, true)

            // The `!!` asserts that the bundled fallback drawable exists. If it is missing, the
            // constructor throws.
            idleDrawable = typedArray.getDrawable(R.styleable.LocationButton_buttonImageSource) ?: ContextCompat.getDrawable(
                context, R.drawable.ic_my_location)!!

            compassDrawable = typedArray.getDrawable(R.styleable.LocationButton_compassImageSource) ?: ContextCompat.getDrawable(
                context, R.drawable.compass_arrow)!!

            // Without its own attribute, follow mode reuses the idle icon and differs from IDLE
            // only in its colors.
            followLocationDrawable = typedArray.getDrawable(R.styleable.LocationButton_followLocationImageSource) ?: idleDrawable

            // The state is shown through backgroundTintList, so a background tint set in the
            // layout is overwritten.
            backgroundTintList = ColorStateList.valueOf(normalBackgroundColor)
            setImageDrawable(idleDrawable)
        } finally {
            typedArray.recycle()
        }
    }


    /**
     * Initialize view
     * @param mapView -> [ControlledMapView] - map to control button states and do proper actions
     * @param locationStreamProvider -> [Observable] => (location stream emits [LocationState])
     */
    fun initialize(mapView: ControlledMapView, locationStreamProvider: () -> Observable<LocationState>) {
        this.mapView = mapView
        this.locationStreamProvider = locationStreamProvider

        // sets clicking action to get device location, if succeeded, then state will be automatically changed
        this.setOnClickListener { tryToPrepareButton(locationStreamProvider) }

        // sets disable states on camera is being moved
        mapView.addOnMapCameraMoveAction({ googleMap ->
            googleMap.setOnCameraMoveStartedListener { reason ->
                if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE && currentState != LocationButtonState.IDLE) {
                    setState(LocationButtonState.IDLE)
                }
            }
            // The lambda returns false. What the return value means is decided by
            // ControlledMapView.addOnMapCameraMoveAction.
            false
        })
    }

    private fun tryToPrepareButton(locationStreamProvider: (() -> Observable<LocationState>)?) {
        // Any earlier subscription is dropped first, so repeated clicks never leave two location
        // streams updating the camera.
        locationDisposable?.dispose()
        locationDisposable = locationStreamProvider?.invoke()
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { locationState ->
                when (locationState) {
                    is LocationState.Success -> {
                        // sets google my location to enabled
                        if (autoEnableMyLocation) {
                            mapView?.runOnMap { googleMap ->
                                googleMap.isMyLocationEnabled = true
                                googleMap.uiSettings.isMyLocationButtonEnabled = false
                            }
                        }
                        // This must run before resolveSuccessLocation. The first Success moves
                        // IDLE to the next enabled state, so that same fix already centers the
                        // camera.
                        enableStateChanges()
                        resolveSuccessLocation(locationState)
                    }
                    else -> {
                        reactOnNotSuccesLocationState(locationState)
                    }
                }
            }

    }

    private fun enableStateChanges() {
        // The guard lets repeated Success emissions advance the state only once. Later fixes only
        // re-center the camera.
        if (stateChangesEnabled)
            return
        stateChangesEnabled = true
        // sets after clicking action to change button states
        changeToNextState()
        this.setOnClickListener { changeToNextState() }
    }

    /**
     * ([Close to] opposite of [enableStateChanges])
     */
    private fun disableStateChanges() {
        if (stateChangesEnabled.not())
            return
        stateChangesEnabled = false
        // sets clicking action to get device location again
        setState(LocationButtonState.IDLE)
        this.setOnClickListener {
            tryToPrepareButton(locationStreamProvider)
        }
    }

    private fun resolveSuccessLocation(locationState: LocationState.Success) {
        when(currentState) {
            LocationButtonState.FOLLOW_LOCATION -> {
                mapView?.runOnMap { googleMap ->
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLng(
                            LatLng(
                                locationState.location.latitude,
                                locationState.location.longitude
                            )
                        ), cameraAnimationTime, null
                    )
                }
            }

            LocationButtonState.COMPASS -> {
                mapView?.runOnMap { googleMap ->
                    isAnimating = true
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLng(
                            LatLng(
                                locationState.location.latitude,
                                locationState.location.longitude
                            )
                        ), cameraAnimationTime, object : GoogleMap.CancelableCallback {
                            override fun onFinish() {
                                isAnimating = false
                            }

                            override fun onCancel() {
                                isAnimating = false
                            }
                        }
                    )
                }
            }

            else -> {
            }
        }
    }

    /**
     * disables states
     */
    fun disableState(state: LocationButtonState) {
        // Disabling the state that is currently shown does not leave it. Only later transitions
        // skip it.
        enabledStates.remove(state)
    }

    /**
     * enables states
     */
    fun enableState(state: LocationButtonState) {
        enabledStates.add(state)
    }

    open fun changeToNextState() {
        setState(getNextState(currentState) ?: throw IllegalArgumentException("THERE WAS NO NEXT STATE TO CHANGE!"))
    }

    /**
     * Sets the LocationButton state to the specified via [state]
     * @param state -> state to set
     */
    fun setState(state: LocationButtonState) {
        // sets current state
        currentState = state

        // if states markers are added to set then this will be fired
        when (state) {
            LocationButtonState.IDLE -> onIdle()
            LocationButtonState.FOLLOW_LOCATION -> onFollowLocation()
            LocationButtonState.COMPASS -> onCompass()
        }
    }

    /**
     * This fun is being fired when a state is set to idle by [setState]
     */
    protected open fun onIdle() {
        backgroundTintList = ColorStateList.valueOf(normalBackgroundColor)
        // Ending the location subscription means FOLLOW_LOCATION and COMPASS get no more position
        // updates until the next click subscribes again.
        locationDisposable?.dispose()
        unregisterCompass()
        // set icon
        setImageDrawable(idleDrawable)
        // In IDLE the click goes back to requesting location. Because of the stateChangesEnabled
        // guard, the IDLE set inside disableStateChanges does not recurse again.
        disableStateChanges()

        imageTintList = ColorStateList.valueOf(normalTintColor)
    }

    /**
     * This fun is being fired when a state is set to follow location by [setState]
     */
    protected open fun onFollowLocation() {
        // Following location resets the bearing to north, undoing any rotation left over from
        // compass mode.
        mapView?.runOnMap { googleMap ->
            googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                CameraPosition.builder(googleMap.cameraPosition).bearing(0f).build()
            ))
        }
        backgroundTintList = ColorStateList.valueOf(locationBackgroundColor)
        unregisterCompass()
        // set icon
        setImageDrawable(followLocationDrawable)
        imageTintList = ColorStateList.valueOf(locationTintColor)
    }

    /**
     * This fun is being fired when a state is set to compass by [setState]
     */
    protected open fun onCompass() {
        backgroundTintList = ColorStateList.valueOf(compassBackgroundColor)
        // A tint equal to 0 (Color.TRANSPARENT, the default) clears the tint and swaps in the
        // compass drawable. Any other tint keeps the current image and only recolors it.
        if (compassTintColor == 0) {
            ImageViewCompat.setImageTintList(this, null)
            setImageDrawable(compassDrawable)
        } else
            imageTintList = ColorStateList.valueOf(compassTintColor)

        registerCompass()
        compassDisposable?.dispose()

        // Each entry to COMPASS replaces the previous collector in scope. The collector is stopped
        // when the compass is unregistered or the scope is cancelled on detach.
        mapView?.runOnMap { googleMap ->
            compassJob?.cancel()
            compassJob = scope.launch {
                compassManager.observeNorth().collect { northAngle ->
                    val angle = northAngle.toFloat()
                    // Turns the button against the heading so the arrow keeps pointing north. For
                    // a heading of 90 degrees the rotation is 270.
                    rotation = 360 - angle

                    val cameraPosition = CameraPosition.builder(googleMap.cameraPosition).bearing(angle).build()
                    // The compass skips camera moves while the COMPASS re-centering animation
                    // runs, so that animation is not cut off. The button still rotates meanwhile.
                    if (isAnimating.not())
                        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
                }
            }
        }
    }

    private fun registerCompass() {
        compassManager.register()
    }

    private fun unregisterCompass() {
        // Rotation is reset so the icon is upright again after compass mode.
        compassDisposable?.dispose()
        compassJob?.cancel()
        compassManager.unregister()
        rotation = 0f
    }

    protected open fun reactOnNotSuccesLocationState(locationState: LocationState) {
        when (locationState) {
            // The chosen string resource is not used. Every non-success state simply returns the
            // button to IDLE.
            LocationState.LocationDisabled -> R.string.location_disabled
            LocationState.NoPermission -> R.string.location_permission_denied
            LocationState.NoLocation -> R.string.location_disabled
            else -> R.string.location_disabled
        }
        setState(LocationButtonState.IDLE)
    }

    /**
     * Gets the next [LocationButtonState] in [enabledStates] basing on [stateSequence]
     * @return next [LocationButtonSequence.nextState], if there is no such, then null
     */
    private fun getNextState(currentState: LocationButtonState): LocationButtonState? {
        // An empty enabledStates makes changeToNextState throw IllegalArgumentException instead of
        // leaving the state unchanged.
        if (enabledStates.isEmpty()) {
            return null
        }
        // get LocationButtonSequence where sequence.state == currentState
        val sequence = stateSequence.find { it.state == currentState }!!

        return if (enabledStates.contains(sequence.nextState)) {
            sequence.nextState
        } else {
            // Recursion skips disabled states by following the sequence onward. If no state
            // reachable from here is enabled, this recurses forever. With only IDLE and COMPASS
            // enabled, FOLLOW_LOCATION is skipped: IDLE -> FOLLOW_LOCATION (disabled) -> COMPASS.
            this.getNextState(sequence.nextState)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        locationDisposable?.dispose()
        unregisterCompass()
        // After cancellation the scope cannot launch again, so a re-attached button no longer runs
        // compass collection.
        scope.cancel()
    }
}
