/*
 * Declares the navigation operations that screens call without depending on how they are carried
 * out. These are opening top-level sections, opening detail screens by Id or RouteIdentity,
 * opening maps with or without a CumulativeMapPolicy, navigating to a named position, showing
 * static pages, restarting with a FragmentActivity, and navigating through a DestinationCreator.
 */
package pl.norririo.treespot.commonModel.app

import androidx.fragment.app.FragmentActivity
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.id.Id
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy

interface AppNavigation {

    fun openTrips()

    /**
     * Overload of openTrips that also takes a position.
     */
    fun openTrips(position: LatLngAlt)

    fun openSavedTrips()

    fun openHome()

    fun openPlaces()

    fun openPlaceDetail(placeId: Id)

    fun openTreespotTripDetail(tripId: Id)

    fun openSavedTripDetail(identifier: RouteIdentity)

    fun openCategories()

    fun restart(fragmentActivity: FragmentActivity)

    fun openMap(policy: CumulativeMapPolicy)

    fun openMap()

    fun navigateToPosition(position: LatLngAlt, name: String)

    fun openPolicyPrivacy()

    fun openAboutApp()

    fun navigateWithCreator(destinationCreator: DestinationCreator)

    fun openSettings()

}
