/*
 * Runs a route-search panel of four query labels (start, two additional, end), one shared search
 * view, a swap button, an options menu and a start button. Clicks are forwarded to the shared view
 * model by label id. The model answers through two channels: stateData, which renderState draws
 * onto labels, search view, start button and map, and eventsFlow, whose events come back here to
 * be resolved against the label views. Everything reads binding, so it is assigned before any
 * initialize step in onViewCreated.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlin.time.Duration.Companion.milliseconds
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.android_utils_library.lazyFragment
import pl.norririo.library.findRoutePanelUiLibrary.R
import pl.norririo.library.findRoutePanelUiLibrary.databinding.FragmentFindRoutePannelBinding
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelViewDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state.NoLabelGlobalSearchViewResult
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryLabelView
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.library.view_utils_library.toast

open class FindRouteTopPanelFragment(layoutId: Int = R.layout.fragment_find_route_pannel) :
    Fragment(layoutId) {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected open lateinit var binding: FragmentFindRoutePannelBinding

    val port by ParentActivityDelegate<FindRoutePanelPort>()

    internal val model: FindRouteTopPanelViewModel by sharedViewModel()

    /**
     * Order matters: start, additional 1, additional 2, end. The same order is passed to
     * model.initialize and as sortedIds for marker positions, so reordering shifts marker indices.
     */
    protected val labels by lazyFragment {
        listOf(
            binding.findRouteStartLabel,
            binding.findRouteAdditionalLabel1,
            binding.findRouteAdditionalLabel2,
            binding.findRouteEndLabel
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bound before the initialize calls, since each of them reads binding and labels.
        binding = FragmentFindRoutePannelBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        initializeSearchView()
        // Runs before initializeViewModel so the delete-button tags and registered ids are in
        // place before any state is rendered.
        initializeLabels()
        initializeDeleteClicks()
        initializeLabelClicks()
        initializeBaseClicks()
        initializeViewModel()
        initializePopupMenu()
    }

    private fun initializeViewModel() = binding.run {
        // Collection suspends while the view lifecycle is below CREATED and is cancelled with that
        // lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.eventsFlow.collect { event -> resolveViewEvent(event) }
        }
        model.stateData.observeSkipNull(viewLifecycleOwner, ::renderState)
    }

    protected open fun resolveViewEvent(event: FindRouteTopPanelViewEvent) {
        when (event) {
            is FindRouteTopPanelViewEvent.NewPanelDataDescription -> applyDescription(event.panelDataDescription)
        }
    }

    private fun applyDescription(dataDescription: FindRoutePanelDataDescription) {
        // The model cannot build this itself because the view description needs the label views,
        // so the data goes through the fragment and back.
        val description = FindRoutePanelViewDescription.from(dataDescription, labels)
        model.applyViewDescription(description)
    }

    protected open fun initializeBaseClicks()  = binding.run{
        findRouteSwap.onClick {
            // Only start and end are swapped; additional labels keep their contents.
            model.swap(findRouteStartLabel.id, findRouteEndLabel.id)
        }
    }

    protected open fun initializePopupMenu() = binding.run {
        // Built once and anchored to the options button; each click only shows it. The listener
        // returns true for every item, consuming the click even for unknown ids.
        val popmen = PopupMenu(requireContext(), findRouteOptions).apply {
            menu.add(0, ADD_LABEL, 1, getString(R.string.add_point))
            setOnMenuItemClickListener {
                when (it.itemId) {
                    ADD_LABEL -> model.showNextLabel()
                }
                true
            }
        }
        findRouteOptions.onClick {
            popmen.show()
        }
    }

    protected open fun initializeLabelClicks() = binding.run {
        // A label click carries the search view's current text along, so a half-typed query moves
        // with the search view to the tapped label.
        labels.forEach { label ->
            label.onClick { model.moveSearchViewTo(label.id, globalSearch.ongoingQuery) }
            label.removeLabelListener = { model.clearLabel(label.id) }
        }
    }


    protected open fun initializeDeleteClicks() = binding.run {
        // Only the additional labels have delete buttons; they hide the label rather than clear
        // it.
        findRouteAdditionalDelete1.onClick { model.hideLabel(findRouteAdditionalLabel1.id) }
        findRouteAdditionalDelete2.onClick { model.hideLabel(findRouteAdditionalLabel2.id) }
    }

    protected open fun initializeLabels() = binding.run {
        // Additional labels carry their delete buttons as tags so both are shown and hidden together
        findRouteAdditionalLabel1.tag = findRouteAdditionalDelete1
        findRouteAdditionalLabel2.tag = findRouteAdditionalDelete2
        val ids = labels.map(DefaultQueryLabelView::getId)
        // Start and end are spread as varargs, marking them as the base labels among the four ids.
        val startBaseIds = intArrayOf(findRouteStartLabel.id, findRouteEndLabel.id)
        model.initialize(ids, *startBaseIds)
        labels.forEach {
            it.strokeWidth = 0
        }
    }

    protected open fun renderState(searchViewsViewState: FindRouteTopPanelViewState): Unit = binding.run {
        // The click listener is replaced on each render, so it always uses the latest state. When
        // not startable, a click toasts and flashes every label listed in incorrectLabels.
        if (searchViewsViewState.canBeStarted) {
            findRouteStartButton.extend()
            findRouteStartButton.onClick {
                val specification = searchViewsViewState.createSpecification(
                    findRouteStartLabel.id,
                    findRouteEndLabel.id
                )
                port.startNavigation(specification)
            }
        } else {
            findRouteStartButton.shrink()
            findRouteStartButton.onClick {
                toast(getString(R.string.msg_to_start_error))
                // getLabel throws if incorrectLabels holds an id outside the four labels.
                val labels = searchViewsViewState.incorrectLabels.map(this@FindRouteTopPanelFragment::getLabel)
                labels.forEach { label -> label.showError() }
            }
        }
        val indexedPositions = searchViewsViewState.getIndexedPositions(sortedIds = labels.map(DefaultQueryLabelView::getId))
        // Markers are shown only when mapPort is non-null; otherwise nothing happens.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            port.mapPort?.findRouteMarkers?.showMarkers(indexedPositions)
        }
        val cameraUpdate = searchViewsViewState.getCameraUpdate(context = requireContext())
        // The camera moves only when the state yields a non-null update.
        cameraUpdate?.let { port.mapPort?.findRouteMapCamera?.updateIfNeeded(it) }
        renderSearchViewState(searchViewsViewState.searchViewState)
        // Every key must be one of the four label ids; an unknown id makes the non-null assertion
        // throw.
        searchViewsViewState.statesMap.entries.forEach { entry ->
            val label = labels.find { it.id == entry.key }!!
            label.renderState(entry.value)
        }
        // Swap exchanges only start and end, so it is shown only while no additional label is
        // visible.
        if (searchViewsViewState.additionalLabelsVisible) {
            renderAdditionalLabelsVisible()
        } else {
            renderNoAdditionalLabelVisible()
        }
    }

    protected open fun renderNoAdditionalLabelVisible() = binding.run {
        findRouteSwap.showView()
    }

    protected open fun renderAdditionalLabelsVisible() = binding.run {
        findRouteSwap.hideView()
    }

    protected open fun renderSearchViewState(searchViewState: SearchViewState) = binding.run {
        when (searchViewState) {
            is SearchViewState.Queering -> startQueeringAndMoveTo(
                searchViewState.connectedId,
                searchViewState.query
            )
            SearchViewState.NotVisible -> {
                // Keyboard and focus are released before hiding so the input does not stay focused
                // while invisible.
                globalSearch.hideKeyboardRemoveFocus()
                globalSearch.hideView()
            }
        }
    }

    protected open fun startQueeringAndMoveTo(connectedId: Int, query: String?) = binding.run {
        globalSearch.showView()
        globalSearch.globalSearchResult = NoLabelGlobalSearchViewResult.StartQueeringWithOngoing(query)
        // Constraining the search view's top to the connected label's top places it over that
        // label.
        globalSearch.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToTop = connectedId
        }
    }

    protected open fun initializeSearchView() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Each query the search view emits, given a 300 ms duration, is forwarded to the
            // model; results come back through resultsFlow.
            binding.globalSearch.getQueryFlow(300.milliseconds).collect { model.query(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.resultsFlow.collect { binding.globalSearch.submitResults(it) }
        }
        binding.globalSearch.onResultSelected = { address -> model.selectResult(address) }
        binding.globalSearch.apply {
            onFocusLostListener = { model.hideSearchView() }
            onQueryRemoved = {  model.clearQueryInSearchView() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stores the unfinished query in the shared model so it can be restored when the view is
        // recreated; binding is still set here.
        model.saveQuery(binding.globalSearch.ongoingQuery)
    }

    protected open fun DefaultQueryLabelView.renderState(
        value: SearchLabelState
    ) {
        // The tag holds the delete button for additional labels. Start and end have no tag, so the
        // safe cast yields null and only the label itself is toggled.
        renderResultOrQuery(value.selectedResult, value.ongoingQuery)
        if (value.isVisible) {
            showView()
            (tag as? View)?.showView()
        } else {
            hideView()
            (tag as? View)?.hideView()
        }
    }

    private fun getLabel(id: Int) = labels.find { it.id == id }!!

    protected open fun DefaultQueryLabelView.showError() {
        // Animates the card color white to red to white over 900 ms, played once. ArgbEvaluator
        // blends the colors channel by channel; otherwise the plain int interpolation would pass
        // through unrelated colors.
        ObjectAnimator.ofInt(
            this,
            "cardBackgroundColor",
            Color.WHITE,
            Color.RED,
            Color.WHITE
        ).run {
            duration = 900
            setEvaluator(ArgbEvaluator())
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 0
            start()
        }
    }

    private companion object {
        /**
         * Item id matched in the popup listener.
         */
        const val ADD_LABEL = 1
    }

}
