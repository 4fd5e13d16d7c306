/*
 * Implements the app's navigation contract for a host that owns a NavController. Screens inside
 * the current graph are reached by filling a fresh Bundle and navigating to a destination id.
 * Map-related requests instead hand off to CumulativeMapEntryPoint with a CumulativeMapPolicy,
 * often the same non-animated "to trips" policy with 20 dip padding that loads places and the
 * trip. restart leaves the graph entirely: it finishes the given activity and relaunches the map
 * activity as a new, cleared task.
 */
package pl.norririo.treespot.rowerowaMalopolska.navigation.appNav

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import pl.norririo.framework.core.destination.DestinationCreator
import pl.norririo.framework.core.extensions.putVersion
import pl.norririo.framework.core.id.Id
import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_database.main.DatabaseInterferer.Memory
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
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative.CumulativeMapEntryPoint
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative.CumulativeMapFeatureActivity

/**
 * Every R.id used with startWithDestination must exist in the graph of navController, since
 * NavController.navigate throws for an unknown destination.
 */
internal class InsideActivityAppNav(
    private val navController: NavController,
    private val context: Context
) : AppNavigation {

    /**
     * All in-graph navigation goes through here. A new Bundle is made per call and filled by
     * modifyBundle before navigate, so arguments never carry over between calls; the default
     * lambda leaves it empty.
     */
    private fun startWithDestination(destination: Int, modifyBundle: (Bundle) -> Unit = {}) {
        val bundle = Bundle()
        modifyBundle.invoke(bundle)
        navController.navigate(
            destination,
            bundle
        )
    }

    /**
     * The place id is turned into an ItemId and stored with putItemId, which is where the detail
     * destination finds it in its arguments.
     */
    override fun openPlaceDetail(placeId: Id) {
        startWithDestination(
            destination = R.id.feature_place_detail,
            modifyBundle = { bundle: Bundle -> bundle.putItemId(placeId.toItemId()) }
        )
    }

    /**
     * Opens the map activity rather than a graph destination, with the trip named by a
     * TreespotRouteInformationLoader. The padding is converted with Memory.context, not the
     * constructor's context.
     */
    override fun openTreespotTripDetail(tripId: Id) {
        val policy = CumulativeMapPolicy(
            animatePolicy = CumulativeMapAnimatePolicy.ToTrips(
                padding = Memory.context.dip(20),
                animate = false
            ),
            loadPolicies = listOf(
                CumulativeMapLoadPolicy.Places(),
                CumulativeMapLoadPolicy.Trip()
            )
        )
        CumulativeMapEntryPoint(context).startWithRouteInformation(
            routeLoader = TreespotRouteInformationLoader(itemId = tripId.toItemId()),
            policy = policy
        )
    }

    /**
     * Same policy as openTreespotTripDetail; only the loader differs, reading a saved route by its
     * RouteIdentity.
     */
    override fun openSavedTripDetail(identifier: RouteIdentity) {
        val policy = CumulativeMapPolicy(
            animatePolicy = CumulativeMapAnimatePolicy.ToTrips(
                padding = Memory.context.dip(20),
                animate = false
            ),
            loadPolicies = listOf(
                CumulativeMapLoadPolicy.Places(),
                CumulativeMapLoadPolicy.Trip()
            )
        )
        CumulativeMapEntryPoint(context).startWithRouteInformation(
            routeLoader = SavedRouteInformationLoader(identifier = identifier),
            policy = policy
        )
    }

    /**
     * The position and name become a custom search result set as the panel's end result, so the
     * map opens with route finding toward that point.
     */
    override fun navigateToPosition(position: LatLngAlt, name: String) {
        val policy = CumulativeMapPolicy(
            animatePolicy = CumulativeMapAnimatePolicy.ToTrips(
                padding = Memory.context.dip(20), animate = false
            ), loadPolicies = listOf(
                CumulativeMapLoadPolicy.Places(), CumulativeMapLoadPolicy.Trip()
            )
        )

        CumulativeMapEntryPoint(context).startWithPanelDescription(
            FindRoutePanelDataDescription(
                endResult = SearchNavigationResult.CustomSearchResult(
                    position = position, name = name
                )
            ), policy = policy
        )
    }

    override fun openPlaces() =
        startWithDestination(R.id.feature_places)

    override fun openTrips() =
        startWithDestination(R.id.feature_trips)

    /**
     * Unlike openTrips(), this variant stores the coordinates with putLatLngAlt so the trips
     * screen receives a position argument.
     */
    override fun openTrips(position: LatLngAlt) =
        startWithDestination(
            destination = R.id.feature_trips,
            modifyBundle = { bundle -> bundle.putLatLngAlt(position) }
        )

    override fun openSavedTrips() =
        startWithDestination(R.id.feature_saved_trips)

    /**
     * Pushes nothing new: inclusive popping removes emptyAppFragment and every entry above it. The
     * Boolean telling whether anything was popped is ignored.
     */
    override fun openHome() {
        navController.popBackStack(R.id.emptyAppFragment, true)
    }

    override fun openSettings() =
        startWithDestination(R.id.feature_settings)

    /**
     * The about screen is looked up by the "app-info" slug stored in its bundle, beside the app
     * version it shows.
     */
    override fun openAboutApp() =
        startWithDestination(
            R.id.aboutAppFragment,
            modifyBundle = { bundle: Bundle -> bundle.putSlug("app-info").putVersion(Core.APP_VERSION) }
        )

    /**
     * Categories are always opened with CategoryType.PLACE.
     */
    override fun openCategories() {
        startWithDestination(
            R.id.feature_categories,
            modifyBundle = { bundle -> bundle.putCategoryType(CategoryType.PLACE) }
        )
    }

    /**
     * Destinations are navigated in the order the creator returns them, so each later one lands on
     * top of the earlier ones. A destination's bundle is copied into the fresh Bundle with putAll;
     * a null bundle leaves the arguments empty.
     */
    override fun navigateWithCreator(destinationCreator: DestinationCreator) {
        destinationCreator
            .navigate()
            .forEach { destination ->
                startWithDestination(destination.id, { newBundle ->
                    destination.bundle?.let { bundle -> newBundle.putAll(bundle) }
                })
            }
    }

    override fun openPolicyPrivacy() {
        startWithDestination(R.id.policyPrivacyFragment)
    }

    override fun openMap() {
        // Padding here uses the constructor's context, and the policy comes from createDefault
        // rather than the explicit policy built in the other map methods.
        val cumulativeMapPolicy = CumulativeMapPolicy.createDefault(context.dip(20))

        CumulativeMapEntryPoint(context).startWithPolicy(
            cumulativeMapPolicy = cumulativeMapPolicy
        )
    }

    /**
     * The caller's policy is passed on unchanged.
     */
    override fun openMap(policy: CumulativeMapPolicy) {
        CumulativeMapEntryPoint(context).startWithPolicy(
            cumulativeMapPolicy = policy
        )
    }

    private fun Id.toItemId() = ItemId.fromId(this)

    override fun restart(fragmentActivity: FragmentActivity) {
        val policy = CumulativeMapPolicy(
            animatePolicy = CumulativeMapAnimatePolicy.ToTrips(
                padding = Memory.context.dip(
                    20,
                ),
                animate = false,
            ), loadPolicies = listOf(
                CumulativeMapLoadPolicy.Places(),
                CumulativeMapLoadPolicy.Trip()
            )
        )

        // The map activity reads its policy from the intent extras instead of a graph argument
        // bundle.
        val bundle = Bundle().putCumulativeMapPolicy(policy)
        val intent = Intent(fragmentActivity, CumulativeMapFeatureActivity::class.java).apply {
            putExtras(bundle)
            // NEW_TASK together with CLEAR_TASK clears the whole existing task before the map
            // activity starts, so Back cannot return to screens of the old task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }

        // The activity is finished before the new one starts. overridePendingTransition(0, 0) then
        // turns off the switch animation, so the restart shows no visible transition.
        fragmentActivity.finish()
        fragmentActivity.startActivity(intent)
        fragmentActivity.overridePendingTransition(0, 0)
    }
}
