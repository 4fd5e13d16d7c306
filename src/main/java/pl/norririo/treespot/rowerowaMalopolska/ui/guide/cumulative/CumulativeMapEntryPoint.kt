/*
 * Starts CumulativeMapFeatureActivity from the given context, and every start puts a
 * CumulativeMapPolicy into the intent extras. Each of the three start methods builds a Bundle
 * holding the policy. Two of them also add either a route-information loader or a find-route panel
 * description through their bundle wrappers, and then every method starts the activity with the
 * default animation. The activity reads these same extras back when it is created and when it
 * receives a new intent.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative

import android.content.Context
import android.content.Intent
import android.os.Bundle
import pl.norririo.framework.core.extensions.startWithDefaultAnimation
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.treespot.commonModel.model.loader.RouteInformationLoader
import pl.norririo.treespot.componentMap.cumulativeMapEngine.findingRoute.FindingRoutePanelDataBundle
import pl.norririo.treespot.componentMap.cumulativeMapEngine.routeInformation.RouteInformationBundle
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy

class CumulativeMapEntryPoint(val context: Context) {

    fun startWithPolicy(
        cumulativeMapPolicy: CumulativeMapPolicy
    ) {
        // Only the policy is sent. With no loader or description in the bundle, the activity's
        // bundle checks find nothing and leave the map to the policy alone.
        val bundle = Bundle().putCumulativeMapPolicy(cumulativeMapPolicy)

        context.startWithDefaultAnimation(
            intent = Intent(
                context,
                CumulativeMapFeatureActivity::class.java
            ).apply {
                putExtras(bundle)
            }
        )
    }

    fun startWithRouteInformation(
        routeLoader: RouteInformationLoader,
        policy: CumulativeMapPolicy
    ) {
        val bundle = Bundle()
            .putCumulativeMapPolicy(policy)
            .apply {
                // The wrapper writes into this same bundle. The activity reads the loader back
                // with RouteInformationBundle(extras).get() and passes it to its feature view
                // model.
                RouteInformationBundle(this).put(routeLoader)
            }

        context.startWithDefaultAnimation(
            intent = Intent(
                context,
                CumulativeMapFeatureActivity::class.java
            ).apply {
                putExtras(bundle)
            }
        )
    }

    fun startWithPanelDescription(
        panelDataDescription: FindRoutePanelDataDescription,
        policy: CumulativeMapPolicy
    ) {
        val bundle = Bundle()
            .putCumulativeMapPolicy(policy)
            .apply {
                // The activity reads this back, applies the description to the find-route top
                // panel and then moves to the find-route destination.
                FindingRoutePanelDataBundle(this).put(panelDataDescription)
            }

        context.startWithDefaultAnimation(
            intent = Intent(
                context,
                CumulativeMapFeatureActivity::class.java
            ).apply {
                putExtras(bundle)
            }
        )
    }
}
