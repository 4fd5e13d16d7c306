/*
 * Performs start-up work and then replaces the splash with the cumulative map screen.
 * initStartTasks passes the bundle to each component in App.components, records the first run and
 * starts BackgroundTaskService, while onFinished packs a CumulativeMapPolicy into the extras of an
 * intent for CumulativeMapFeatureActivity.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.splash

import android.content.Intent
import android.os.Bundle

import pl.norririo.framework.core_database.main.DatabaseInterferer
import pl.norririo.framework.core_treespot_framework.splash.AbstractSplashActivity
import pl.norririo.library.view_utils_library.dip
import pl.norririo.treespot.commonModel.ApplicationPreferences
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapAnimatePolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapLoadPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.CumulativeMapPolicy
import pl.norririo.treespot.guideCommon.cumulativeMap.putCumulativeMapPolicy
import pl.norririo.treespot.rowerowaMalopolska.App
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.service.BackgroundTaskService
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.cumulative.CumulativeMapFeatureActivity

class SplashActivity : AbstractSplashActivity() {

    override val layoutId = R.layout.activity_splash

    override suspend fun onFinished(extras: Bundle?) {
        val padding = DatabaseInterferer.context.dip(20)
        // With animate set to false, the map starts already fitted to the trips, inset by the
        // padding computed above.
        val extendToTripsBounds = CumulativeMapAnimatePolicy.ToTrips(
            padding = padding,
            animate = false
        )
        val loadPolicies = listOf(
            CumulativeMapLoadPolicy.Places(),
            CumulativeMapLoadPolicy.Trip()
        )
        val cumulativeMapArguments = CumulativeMapPolicy(
            animatePolicy = extendToTripsBounds,
            loadPolicies = loadPolicies
        )
        val bundle = Bundle().putCumulativeMapPolicy(cumulativeMapArguments)
        val intent = Intent(this, CumulativeMapFeatureActivity::class.java)
        intent.putExtras((bundle))
        // CLEAR_TASK together with NEW_TASK removes the existing task, so the map screen becomes
        // its root and Back cannot return to the splash.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        finish()
        startActivity(intent)
        // Zero resource ids turn off the transition animation between the two screens.
        overridePendingTransition(0, 0)

    }

    override suspend fun initStartTasks(bundle: Bundle) {
        App.components.forEach { it.initStartTasks(bundle) }
        // The flag is written only while it is still false, so later starts leave it untouched.
        ApplicationPreferences().takeUnless { it.wasFirstTimeRun }?.apply {
            wasFirstTimeRun = true
        }
        BackgroundTaskService.start(this, bundle)
    }
}
