/*
 * Holds the state of the route-finding top panel by turning each user action into a
 * FindRouteTopPanelViewResult and folding it into a FindRouteTopPanelViewState. Public actions
 * post results to mutableResultData, and scanMap combines each one with the previous state through
 * mapResultToState. The folded state is read back through getCurrentState and
 * getCurrentSearchViewState to decide later actions. Search results go out through a conflated
 * broadcast channel exposed as resultsFlow, and panel description events go out through a
 * rendezvous channel exposed as eventsFlow. Call initialize before moveSearchViewTo, which looks
 * labels up with getValue.
 */
package pl.norririo.library.findRoutePanelUiLibrary.topPanel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.github.alvezo.coroutineLocation.provider.observeLocation
import com.github.alvezo.coroutinePermission.CoroutinePermissions
import com.google.android.gms.location.LocationRequest

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.receiveAsFlow

import pl.norririo.library.findRoutePanelUiLibrary.result.SearchNavigationResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelDataDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.panelDescription.FindRoutePanelViewDescription
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchLabelState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.state.SearchViewState
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewEvent
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewResult
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.viewData.FindRouteTopPanelViewState
import pl.norririo.library.findRoutePanelUiLibrary.userLocationProvider.UserLocationProvider
import pl.norririo.library.mvvm.architecture.functionBlock.LoggingFunctionBlock
import pl.norririo.library.mvvm.architecture.liveData.debounce
import pl.norririo.library.mvvm.architecture.liveData.scanMap
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.searchLibrary.engine.SearchEngine
import pl.norririo.library.searchLibrary.result.SearchResult
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class FindRouteTopPanelViewModel(
    private val searchEngine: SearchEngine,
    private val locationProvider: UserLocationProvider
) : BaseCoroutineViewModel() {
    /**
     * Holds the search most recently launched by query, so that setQueryJob can cancel it when a
     * newer search starts.
     */
    private var queryJob: Job? = null

    /**
     * initialize uses this with its own method name as the key, so repeated initialize calls go
     * through executeOnce.
     */
    private val blockScope = LoggingFunctionBlock()

    /**
     * Holds the undebounced state, which getCurrentState reads right away when choosing the next
     * action.
     */
    private var mutableStateData = MediatorLiveData<FindRouteTopPanelViewState>()
    /**
     * Views read a debounced copy, which can lag behind mutableStateData when several
     * results are posted in quick succession.
     */
    val stateData: LiveData<FindRouteTopPanelViewState> = mutableStateData.debounce(this)

    /**
     * Every state change is posted here as a result. The value setter is used, which LiveData
     * requires to run on the main thread.
     */
    private var mutableResultData = MutableLiveData<FindRouteTopPanelViewResult>()

    /**
     * Conflated, so only the latest result list is kept, and a new subscriber starts from that
     * list.
     */
    private val resultsChannel = BroadcastChannel<List<SearchResult>>(Channel.CONFLATED)
    /**
     * Each collector opens its own subscription when collection starts.
     */
    val resultsFlow = flow { emitAll(resultsChannel.openSubscription()) }

    /**
     * Rendezvous, so a send suspends until a collector takes the event. receiveAsFlow hands each
     * event to one collector only.
     */
    private val mutableEventsChannel = Channel<FindRouteTopPanelViewEvent>(Channel.RENDEZVOUS)
    val eventsFlow = mutableEventsChannel.receiveAsFlow()


    /**
     * currentIds and defaultVisible are stored by initialize so that reset can recreate the same
     * labels.
     */
    private var currentIds = emptyList<Int>()
    private var defaultVisible = emptyList<Int>()

    init {
        // Each result posted to mutableResultData is combined with the last state, which starts as
        // an empty FindRouteTopPanelViewState.
        mutableStateData.scanMap(
            initialValue = FindRouteTopPanelViewState(),
            source = mutableResultData,
            function = this::mapResultToState
        )

        // Requests high-accuracy updates every 1000 ms, and no faster than every 500 ms. Each
        // received value is only printed.
        launch {
            observeLocation(
                LocationRequest()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(1000)
                    .setFastestInterval(500),
                CoroutinePermissions.instance
            ) {
                println("STATE $it")
            }
        }
    }

    private fun mapResultToState(
        lastState: FindRouteTopPanelViewState,
        result: FindRouteTopPanelViewResult
    ): FindRouteTopPanelViewState {
        println("TST New result $result")
        // The result type decides how the new state is built from the last one.
        return result.toViewState(lastState)
    }

    /**
     * ids lists every label and visibleIds the ones shown at first. For example,
     * initialize(listOf(1, 2, 3), 1, 2) creates three labels with 1 and 2 visible.
     */
    fun initialize(ids: List<Int>, vararg visibleIds: Int) {
        blockScope.executeOnce(this::initialize.name) {
            currentIds = ids
            defaultVisible = visibleIds.toList()

            mutableResultData.value =
                FindRouteTopPanelViewResult.SearchLabelsCreated(ids, visibleIds.toList())
        }
    }

    fun moveSearchViewTo(id: Int, ongoingQuery: String?) {
        // getValue throws NoSuchElementException if id has no entry, for example before initialize
        // has run.
        val oldState = getCurrentState().statesMap.getValue(id)

        // Defaults load only for a label with neither a selected result nor a typed query. In that
        // case an empty query's results are sent before the search view moves.
        val shouldLoadDefaultResults =
            oldState.selectedResult == null && oldState.ongoingQuery.isNullOrEmpty()

        launch {

            if (shouldLoadDefaultResults) {
                resultsChannel.send(searchEngine.query(""))
                doMoveSearchViewToLabel(ongoingQuery, id)
            } else {
                doMoveSearchViewToLabel(ongoingQuery, id)
            }
        }
    }

    /**
     * If the search view is connected to a label, that label first keeps the ongoing query, and
     * only then is the view associated with id.
     */
    private fun doMoveSearchViewToLabel(ongoingQuery: String?, id: Int) {
        getConnectedLabelId()?.let {
            mutableResultData.value =
                FindRouteTopPanelViewResult.NewOngoingQueryOnLabel(ongoingQuery, it)
        }

        mutableResultData.value =
            FindRouteTopPanelViewResult.SearchViewAssociatedWith(id)
    }

    fun clearLabel(id: Int) {
        mutableResultData.value =
            FindRouteTopPanelViewResult.ClearLabelAssociatedWith(id)
    }

    /**
     * The result is recorded on the connected label, if any. The special handling runs either way.
     */
    fun selectResult(result: SearchResult) {
        getConnectedLabelId()?.let {
            mutableResultData.value =
                FindRouteTopPanelViewResult.ResultSelected(result, it)
        }

        specialResultTreatment(result)
    }

    private fun specialResultTreatment(result: SearchResult) {
        if (result is SearchNavigationResult.Location.MyLocation) {
            onMyLocationResultSelected()
        }
    }

    /**
     * Fetches the user's location, converts it to a location result and posts it as
     * UserLocationResult.
     */
    private fun onMyLocationResultSelected() {
        launch {
            locationProvider.getUserLocation()
                .let(SearchNavigationResult.Location::fromLocationState)
                .also {
                    mutableResultData.value =
                        FindRouteTopPanelViewResult.UserLocationResult(it)
                }
        }
    }

    fun swap(id: Int, withId: Int) {
        mutableResultData.value =
            FindRouteTopPanelViewResult.SwapLabels(id, withId)
    }

    /**
     * Null whenever the search view is not in the Queering state.
     */
    private fun getConnectedLabelId() =
        (getCurrentSearchViewState() as? SearchViewState.Queering)?.connectedId

    private fun getCurrentSearchViewState() =
        mutableStateData.value?.searchViewState

    fun hideSearchView() {
        mutableResultData.value =
            FindRouteTopPanelViewResult.HideSearch
    }

    /**
     * Posts a copy of the querying state with the new query. It does nothing when the view is not
     * querying.
     */
    fun saveQuery(ongoingQuery: String?) {
        (getCurrentSearchViewState() as? SearchViewState.Queering)?.also {
            mutableResultData.value =
                FindRouteTopPanelViewResult.UpdateSearchView(it.copy(query = ongoingQuery))
        }
    }

    /**
     * Same as saveQuery, but sets the query to null.
     */
    fun clearQueryInSearchView() {
        (getCurrentSearchViewState() as? SearchViewState.Queering)?.also {
            mutableResultData.value =
                FindRouteTopPanelViewResult.UpdateSearchView(it.copy(query = null))
        }
    }

    fun showNextLabel() {
        // Shows the first hidden label in map iteration order. Nothing happens if every label is
        // visible.
        getCurrentState().statesMap.entries.firstOrNull { !it.value.isVisible }?.key?.let {
            mutableResultData.value =
                FindRouteTopPanelViewResult.ShowLabel(it)
        }
    }

    fun hideLabel(id: Int) {
        mutableResultData.value =
            FindRouteTopPanelViewResult.HideLabel(id)
    }

    /**
     * Cancels the previous job before replacing it.
     */
    private fun setQueryJob(value: Job?) {
        queryJob?.cancel()
        queryJob = value
    }

    /**
     * Writes the query straight into the current state object rather than posting a result, so no
     * new state is emitted for it.
     */
    internal fun query(query: String) {
        (getCurrentSearchViewState() as? SearchViewState.Queering)?.also {
            it.query = query
        }

        // Each call replaces and cancels the previous search, and the new results go to
        // resultsFlow subscribers.
        setQueryJob(launch {
            searchEngine.query(query)
                .let {
                    resultsChannel.send(it)
                }
        })
    }

    /**
     * Finds the first label waiting for a map pick and posts the picked result with that label's
     * entry, returning true. It returns false when no label has SelectFromMap selected.
     */
    fun selectResultFromMap(result: SearchNavigationResult): Boolean {
        return getCurrentState().statesMap
            .filterValues { it.selectedResult is SearchNavigationResult.SelectFromMap }
            .entries
            .firstOrNull()
            ?.let { originMapEntry ->
                mutableResultData.value = FindRouteTopPanelViewResult.ResultSelectedFromMap(
                    result, originMapEntry
                )

                true
            }
            ?: false
    }

    internal fun applyViewDescription(viewDescription: FindRoutePanelViewDescription) {
        mutableResultData.value =
            FindRouteTopPanelViewResult.LabelsStateChanged(
                viewDescription.stateMap
            )

        // After the labels are replaced, any selected MyLocation result triggers a fresh location
        // fetch.
        viewDescription.stateMap
            .values
            .mapNotNull(SearchLabelState::selectedResult)
            .forEach(this::specialResultTreatment)
    }

    fun applyDescription(desc: FindRoutePanelDataDescription) {
        // Launched because a rendezvous send suspends until an eventsFlow collector receives the
        // event.
        launch {
            mutableEventsChannel.send(FindRouteTopPanelViewEvent.NewPanelDataDescription(desc))
        }
    }

    /**
     * Recreates the labels from the values saved by initialize. Before initialize, both lists are
     * empty.
     */
    fun reset() {
        mutableResultData.value =
            FindRouteTopPanelViewResult.SearchLabelsCreated(currentIds, defaultVisible)
    }

    private fun getCurrentState(): FindRouteTopPanelViewState {
        // Falls back to an empty state before the first state is produced.
        return mutableStateData.value ?: FindRouteTopPanelViewState()
    }
}
