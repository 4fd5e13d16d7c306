/*
 * One-off effects the trip detail screen reacts to, from loading and the gallery to external or
 * in-app navigation.
 */
package pl.norririo.treespot.guideModel.trip.detail

import com.github.alvezo.coroutineLocation.state.LocationState
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.navigationEngine.navigation.Navigation
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

sealed class TripDetailFeatureViewEffect {

    class DetailLoaded(val tripDetail: TripDetail) : TripDetailFeatureViewEffect()
    class OpenGallery(val photos: List<PhotoWithDescription>) : TripDetailFeatureViewEffect()
    /**
     * Carries both endpoints, trip and user, so the handler needs no further location lookup.
     */
    class NavigateByGoogle(val tripPosition: LatLngAlt, val userPosition: LatLngAlt) : TripDetailFeatureViewEffect()
    class NoLocationMessage(val state: LocationState) : TripDetailFeatureViewEffect()
    class StartNavigation(val navigation: Navigation) : TripDetailFeatureViewEffect()
    /**
     * These are objects because they carry no data; each has one shared instance, matched by type
     * or identity.
     */
    object CannotNavigate : TripDetailFeatureViewEffect()
    object StopNavigation : TripDetailFeatureViewEffect()
}
