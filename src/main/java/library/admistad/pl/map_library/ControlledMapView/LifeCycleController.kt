/*
 * Forwards a lifecycle owner's start, resume, pause, stop and destroy events to the one registered
 * map view. Events that arrive before register, or after destroy, do nothing.
 */
package library.admistad.pl.map_library.ControlledMapView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class LifeCycleController(lifecycleOwner: LifecycleOwner) : LifecycleObserver {

    private var mapView: ControlledMapView? = null

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    fun register(controlledMapView: ControlledMapView) {
        // A later call replaces the earlier view, so only the last one registered gets events.
        mapView = controlledMapView
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun doOnStart() {
        mapView?.onStart()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun doOnStop() {
        mapView?.onStop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun doOnResume() {
        mapView?.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun doOnPause() {
        mapView?.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun doOnDestroy() {
        mapView?.onDestroy()
        // Cleared after destroy so the view is no longer held or called.
        mapView = null
    }
}
