/*
 * Implements AppNavigation by turning most navigation requests into a newly started activity.
 * Screen destinations go through startWithDestination, which packs a destination id and optional
 * extra arguments into a Bundle and launches AppActivity with the default animation. Map-related
 * requests go through CumulativeMapEntryPoint instead, carrying a CumulativeMapPolicy that says
 * how the map animates and what it loads. restart wipes the current task and starts the map
 * activity afresh, while openHome is unsupported and throws.
 */
package pl.norririo.treespot.rowerowaMalopolska.navigation.appNav

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.framework.core.extensions.putVersion
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.guide.extensions.putSlug
import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.SavedRouteInformationLoader
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.TreespotRouteInformationLoader
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putCategoryType
import pl.norririo.treespot.coretreespotbridge.extensions.putLatLngAlt
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.item.putItemId
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.navigation.AppActivity
import pl.norririo.treespot.rowerowaMalopolska.navigation.putNavigationDestination
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative.CumulativeMapEntryPoint
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative.CumulativeMapFeatureActivity

class OutsideActivityAppNav(private val context: Context) : AppNavigation {
    override fun openAboutApp() {
        // The about screen receives the slug "app-info" and the current app version in its
        // arguments.
        startWithDestination(R.id.aboutAppFragment, modifyBundle = { it.putSlug("app-info").putVersion(Core.APP_VERSION) })
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    override fun openPlaceDetail(placeId: Id) {
        // The generic Id is converted with toItemId before it is stored in the bundle.
        startWithDestination(
            destination = R.id.feature_place_detail,
            modifyBundle = { it.putItemId(placeId.toItemId()) })
    }

    override fun openTreespotTripDetail(tripId: Id) {
        // The same policy is rebuilt in openTreespotTripDetail, openSavedTripDetail,
        // navigateToPosition and restart. It animates with ToTrips using 20 dp converted to pixels
        // and the flag false, and it loads both places and the trip.
        val standardAnimationMapPolicy =
            CumulativeMapAnimatePolicy.ToTrips(DatabaseInterferer.context.dip(20), false)

        val standardMapPolicy = CumulativeMapPolicy(
            animatePolicy = standardAnimationMapPolicy,
            loadPolicies = listOf(
                CumulativeMapLoadPolicy.Places(),
                CumulativeMapLoadPolicy.Trip()
            )
        )

        // The trip is resolved by its item id through TreespotRouteInformationLoader.
        // openSavedTripDetail differs from this method only in the loader it passes.
        CumulativeMapEntryPoint(context).startWithRouteInformation(
            TreespotRouteInformationLoader(itemId = tripId.toItemId()),
            standardMapPolicy
        )
    }

    override fun openSavedTripDetail(identifier: RouteIdentity) {
        val standardAnimationMapPolicy =
            CumulativeMapAnimatePolicy.ToTrips(DatabaseInterferer.context.dip(20), false)

        val standardMapPolicy = CumulativeMapPolicy(
            animatePolicy = standardAnimationMapPolicy,
            loadPolicies = listOf(
                CumulativeMapLoadPolicy.Places(),
                CumulativeMapLoadPolicy.Trip()
            )
        )

        // A saved trip is looked up by its RouteIdentity rather than by an item id.
        CumulativeMapEntryPoint(context).startWithRouteInformation(
            SavedRouteInformationLoader(identifier = identifier),
            standardMapPolicy
        )
    }

    override fun navigateToPosition(position: LatLngAlt, name: String) {
        val standardAnimationMapPolicy =
            CumulativeMapAnimatePolicy.ToTrips(DatabaseInterferer.context.dip(20), false)

        val standardMapPolicy = CumulativeMapPolicy(
            animatePolicy = standardAnimationMapPolicy,
            loadPolicies = listOf(
                CumulativeMapLoadPolicy.Places(),
                CumulativeMapLoadPolicy.Trip()
            )
        )

        // The map opens with the route panel's end point preset to the given position and name as
        // a custom search result.
        CumulativeMapEntryPoint(context).startWithPanelDescription(
            panelDataDescription = FindRoutePanelDataDescription(
                endResult = SearchNavigationResult.CustomSearchResult(position = position, name = name)
            ),
            policy = standardMapPolicy
        )
    }

    override fun openPlaces() {
        startWithDestination(destination = R.id.feature_places)

    }

    override fun openCategories() {
        startWithDestination(
            destination = R.id.feature_categories, modifyBundle = {
                it.putCategoryType(CategoryType.PLACE)
            })
    }

    override fun openTrips() {
        startWithDestination(destination = R.id.feature_trips)
    }

    override fun openTrips(position: LatLngAlt) {
        // This overload carries the position in the bundle so the trips screen can use it; the
        // overload above opens the trips screen without one.
        startWithDestination(destination = R.id.feature_trips, modifyBundle = {
            it.putLatLngAlt(position)
        })
    }

    override fun openSavedTrips() {
        startWithDestination(destination = R.id.feature_saved_trips)
    }

    override fun openHome() {
        // error throws IllegalStateException, so any caller of openHome on this navigator crashes.
        error("In single stack you should never open home screen. Maybe you are looking for popBackStack")
    }

    override fun openSettings() {
        startWithDestination(R.id.feature_settings)
    }

    override fun openMap() {
        // The 20 dp value is converted with this instance's context, and createDefault builds the
        // policy from it.
        val policy = CumulativeMapPolicy.createDefault(context.dip(20))
        CumulativeMapEntryPoint(context).startWithPolicy(policy)
    }

    override fun openMap(policy: CumulativeMapPolicy) {
        CumulativeMapEntryPoint(context).startWithPolicy(policy)
    }

    /**
     * Every call builds a new Intent with no flags, so each call starts one more AppActivity,
     * which reads its screen from the destination id in the extras.
     */
    private fun startWithDestination(
        @IdRes destination: Int,
        modifyBundle: (Bundle) -> Unit = {},
    ) {
        val bundle = Bundle().also {
            // The callback runs first and the destination id is written last. If a callback wrote
            // the same key, the id passed as destination replaces its value.
            modifyBundle(it)
            it.putNavigationDestination(destination)
        }
        context.startWithDefaultAnimation(Intent(context, AppActivity::class.java).also {
            it.putExtras(bundle)
        })
    }

    /**
     * Adapter used by openPlaceDetail and openTreespotTripDetail.
     */
    private fun Id.toItemId(): ItemId = ItemId.fromId(this)
    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        // Each destination in the returned list launches its own activity, in list order. An empty
        // list starts nothing, and a destination with a null bundle carries only its id.
        destinationCreator.navigate().forEach { destination ->
            startWithDestination(
                destination = destination.id,
                modifyBundle = { newBundle ->
                    destination.bundle?.let { newBundle.putAll(it) }
                })
        }
    }

    override fun restart(fragmentActivity: FragmentActivity) {
        val standardAnimationMapPolicy =
            CumulativeMapAnimatePolicy.ToTrips(DatabaseInterferer.context.dip(20), false)

        val standardMapPolicy = CumulativeMapPolicy(
            animatePolicy = standardAnimationMapPolicy,
            loadPolicies = listOf(
                CumulativeMapLoadPolicy.Places(),
                CumulativeMapLoadPolicy.Trip()
            )
        )

        // The policy travels to CumulativeMapFeatureActivity as a bundle extra.
        val bundle = Bundle().putCumulativeMapPolicy(standardMapPolicy)

        // Relaunch the map screen as the root of a fresh task
        Intent(fragmentActivity, CumulativeMapFeatureActivity::class.java).also {
            it.putExtras(bundle)
            // CLEAR_TASK only takes effect together with NEW_TASK. Here it removes every activity
            // in the existing task, so the map activity becomes the only one.
            it.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }.also {
            // The calling activity is finished before the new one starts.
            // overridePendingTransition(0, 0) then disables the transition animation, so the
            // relaunch shows no animation.
            fragmentActivity.finish()
            fragmentActivity.startActivity(it)
            fragmentActivity.overridePendingTransition(0, 0)
        }
    }
}
