/*
 * Customises the shared route-finding top panel: styles its four query labels, wires the menu
 * button to the drawer, hides the start button and tracks system insets. On every rendered state
 * it relabels the point markers from the number of visible query fields and starts navigation as
 * soon as the state reports it can start. The two delegated fields come from the host activity, so
 * the panel only works inside an activity that provides both.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.findingRoute

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import kotlin.collections.listOf
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.findRouteClient.RouteSpecification
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteTopPanelFragment
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.insets.activityInsets
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.CumulativeMapTopMarginPort

class CustomFindRouteTopPanelFragment : FindRouteTopPanelFragment(R.layout.custom_fragment_find_route_pannel) {

    private val drawerMenuView: DrawerMenuView by ParentActivityDelegate()
    /**
     * Receives the vertical space the panel occupies so map content can be offset below it.
     */
    private val topMarginPort: CumulativeMapTopMarginPort by ParentActivityDelegate()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupInsets()

        listOf(
            this.binding.findRouteStartLabel,
            this.binding.findRouteAdditionalLabel1,
            this.binding.findRouteAdditionalLabel2,
            this.binding.findRouteEndLabel,
        ).forEach { queryLabel ->
            queryLabel.strokeWidth = dip(1)
            queryLabel.strokeColor = Color.BLACK
            queryLabel.cardElevation = 0f
            queryLabel.radius = dipF(8)
        }

        requireView().findViewById<ImageView>(R.id.menu_button).onClick { drawerMenuView.openMenu() }
        // The start button is hidden because renderState starts route finding by itself once the
        // state allows it.
        binding.findRouteStartButton.hideView()
    }

    override fun renderState(searchViewsViewState: FindRouteTopPanelViewState) {
        super.renderState(searchViewsViewState)
        // Counts the statesMap entries flagged visible, e.g. start and end only gives 2, so the
        // end marker shows B.
        val visibleElements = searchViewsViewState.statesMap.count { it.value.isVisible }

        // Runs on every render, so each new state with canBeStarted set requests navigation again.
        tryToStartRouteFinding(searchViewsViewState)

        // With one extra stop (3 visible) the end becomes C; with both extra stops (4) they read
        // B, C, D. Any other count leaves the images as they were.
        when (visibleElements) {
            2 -> {
                requireView().findViewById<ImageView>(R.id.find_route_end_image).setImageResource(R.drawable.point_b)
            }
            3 -> {
                requireView().findViewById<ImageView>(R.id.find_route_end_image).setImageResource(R.drawable.point_c)
                requireView().findViewById<ImageView>(R.id.find_route_additional_image_1).setImageResource(R.drawable.point_b)
                requireView().findViewById<ImageView>(R.id.find_route_additional_image_2).setImageResource(R.drawable.point_b)
            }
            4 -> {
                requireView().findViewById<ImageView>(R.id.find_route_additional_image_1).setImageResource(R.drawable.point_b)
                requireView().findViewById<ImageView>(R.id.find_route_additional_image_2).setImageResource(R.drawable.point_c)
                requireView().findViewById<ImageView>(R.id.find_route_end_image).setImageResource(R.drawable.point_d)
            }
        }
    }

    private fun tryToStartRouteFinding(searchViewsViewState: FindRouteTopPanelViewState) {
        if (searchViewsViewState.canBeStarted.not()) return

        try {
            // The specification is built from the start and end label ids; if that throws
            // IllegalStateException it is only printed and no navigation starts.
            val routeSpecification: RouteSpecification = searchViewsViewState.createSpecification(
                R.id.find_route_start_label,
                R.id.find_route_end_label,
            )

            this.port.startNavigation(routeSpecification)
        } catch (error: IllegalStateException) {
            error.printStackTrace()
        }
    }

    private fun setupInsets() {
        // Observed with the view lifecycle owner so updates stop when the view is destroyed.
        activityInsets.observe(viewLifecycleOwner, Observer { insets ->
            binding.root.let { view ->
                view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = insets.systemWindowInsetTop
                }
                // Reported height is the inset plus 140dp in pixels, e.g. a 72px inset at density
                // 3 gives 72 + 420 = 492.
                topMarginPort.topMarginChanged(insets.systemWindowInsetTop + dip(140))
            }
        })
    }
}
