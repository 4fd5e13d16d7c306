/*
 * An abstract search widget that switches between a label showing the selected result or confirmed
 * query and an editable query field with a result list below it. Label taps, query confirm and
 * clear, focus changes, row selection and back presses are each written to globalSearchResult,
 * which sends them into a channel. A collector on the main dispatcher combines each result with
 * the current GlobalSearchState through toViewState, drops repeats, stores the new state and
 * renders it. The collector only starts once a subclass calls onViewInitialized. Detaching cancels
 * the collector and the back callback, and attaching again restarts them; the state is also saved
 * to and restored from a Bundle.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnBackPressedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.listener.GlobalSearchStateListener
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchState
import pl.norririo.library.globalSearchLibrary.globalSearchView.state.GlobalSearchViewResult
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

abstract class GlobalSearchView<T : SearchResult>(context : Context, attrs : AttributeSet) : FrameLayout(context, attrs) {

    protected abstract val layoutId : Int
    abstract val queryView : QueryView
    abstract val queryLabelView : QueryLabelView
    abstract val resultList : SearchResultList
    abstract val labelGlobalY : Int
    abstract val labelHeight : Int

    /**
     * The scope has its own Job, so cancelChildren on detach stops the collector and pending sends
     * while leaving the scope usable for a new collector.
     */
    private val scope = CoroutineScope(Job() + DispatcherProvider.main)
    val policies : GlobalSearchPolicies = GlobalSearchPolicies(context, attrs)
    protected abstract fun prepareList(searchResultList: BaseRecyclerView<SearchResultRow>)
    protected abstract fun showEmptyQueryMessage()
    var onResultOrQueryRemoved : (() -> Unit)? = null
    var onViewReset : (() -> Unit)? = null
    var onResultSelected : ((SearchResult) -> Unit)? = null
    var stateListener : GlobalSearchStateListener? = null
    var onQueryConfirmed : ((String) -> Unit)? = null
    /**
     * A Channel created with no capacity is a rendezvous channel: each send suspends until the
     * collector receives it, which is why each send is launched in its own coroutine.
     */
    private val channel = Channel<GlobalSearchViewResult>()
    private val resultFlow = flow { emitAll(channel) }

    /**
     * The setter is synchronized because the state is written both by the collector and by
     * onRestoreInstanceState.
     */
    internal var globalSearchState = GlobalSearchState(false)
        @Synchronized set(value) {
            field = value
            log("New state $value")
        }

    init {
        setSaveEnabled(true)
    }
    fun log(message : String) {
        if (policies.enableLogging) println("GlobalSearchView: $tag: $message")
    }

    fun getOngoingQuery() : String? = queryView.currentQuery
    fun getSelectedResult() = globalSearchState.searchResult

    /**
     * Installing the listener replaces any earlier queryChangedListener, so only the latest
     * collector receives changes, and closing the flow clears the listener. With the default 100
     * ms, typing "a" and then "ab" within 100 ms emits only "ab".
     */
    fun getQueryFlow(debounce : Duration = 100.milliseconds) : Flow<String> = callbackFlow<String> {
        queryView.queryChangedListener = { trySend(it) }
        awaitClose { queryView.queryChangedListener = null }
    }.debounce(debounce.inWholeMilliseconds)

    /**
     * The callback starts disabled; renderState enables it whenever the back policy asks for it
     * given the querying and focus flags.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val newResult = when (policies.backPressedPolicy) {
                OnBackPressedPolicy.STOP_QUEERING -> GlobalSearchViewResult.ResetView
                OnBackPressedPolicy.REMOVE_FOCUS -> GlobalSearchViewResult.FocusRemoved(getOngoingQuery())
                OnBackPressedPolicy.DO_NOTHING -> null
            }
            // DO_NOTHING maps to null, so no result is sent and the state is left unchanged.
            newResult?.let { globalSearchResult = it }
        }
    }

    /**
     * The layout is inflated first, and the remaining steps then configure the label, the query
     * field and the list.
     */
    protected fun onViewInitialized() {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        resultList.maxHeight = policies.listMaxHeight
        queryLabelView.apply {
            // Removing the label resets the view and then tells the host that the result or query
            // is gone.
            removeLabelListener = {
                globalSearchResult = GlobalSearchViewResult.ResetView
                onResultOrQueryRemoved?.invoke()
            }
            onFieldClickedListener = {
                log("Field clicked")
                globalSearchResult = GlobalSearchViewResult.StartQueering
            }
            actionButtonPolicy = policies.actionButtonPolicy
        }
        queryView.apply {
            setConfirmPolicy(policies.confirmQueryPolicy)
            searchActionListener = {
                val query = queryView.currentQuery.orEmpty()
                if (query.isBlank()) {
                    // A blank query such as "  " is not confirmed and sends no result; the
                    // subclass shows its own message instead.
                    showEmptyQueryMessage()
                } else {
                    globalSearchResult = GlobalSearchViewResult.ConfirmQuery(Text.String(query))
                    onQueryConfirmed?.invoke(query)
                }
            }
            clearActionListener = { globalSearchResult = GlobalSearchViewResult.ResetView }
            // Losing focus carries the text currently typed, so the new state can keep it.
            focusChangedListener = {hasFocus ->
                globalSearchResult = if (hasFocus) GlobalSearchViewResult.FocusGained else GlobalSearchViewResult.FocusRemoved(getOngoingQuery())
                log("Focus changed $hasFocus")
            }
            actionButtonPolicy = policies.actionButtonPolicy
        }
        initializeList()
        // The job is kept so that onAttachedToWindow can tell whether detaching cancelled it.
        collectorJob = launchResultCollector()
        (context as? FragmentActivity)?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
    }

    private var collectorJob : Job? = null

    // Every emitted result is turned into a new state that is then rendered
    private fun launchResultCollector() : Job = scope.launch {
        // onViewReset fires for every ResetView before mapping, even when the resulting state
        // equals the current one and is then dropped by distinctUntilChanged.
        resultFlow
            .onEach { if (it is GlobalSearchViewResult.ResetView) onViewReset?.invoke() }
            .onEach { log("Creating new state from result $it and old state $globalSearchState") }
            .map { it.toViewState(globalSearchState) }
            .distinctUntilChanged()
            .collect {
                // The state is stored before rendering, so the next toViewState call starts from
                // what is on screen.
                globalSearchState = it
                renderState(globalSearchState)
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A job that is still running is left alone, and a null job means onViewInitialized has
        // not run yet, so a collector is relaunched only after a detach has cancelled it.
        if (collectorJob?.isCancelled == true) {
            collectorJob = launchResultCollector()
            (context as? FragmentActivity)?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
        }
    }

    private fun initializeList() {
        prepareList(resultList)
        resultList.onRowClickedListener(::onRowSelected)
        // The observer scrolls the list back to the top whenever new data is submitted.
        resultList.adapter?.registerAdapterDataObserver(ScrollToTopAfterSubmitDataObserver(resultList, true))
        // Any change in scroll state, including the start of a drag, hides the keyboard.
        resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                queryView.hideKeyboard()
            }
        })
    }

    private fun onRowSelected(searchResultRow: SearchResultRow) {
        selectResult(searchResultRow.searchResult)
    }

    fun selectResult(result: SearchResult) {
        onResultSelected?.invoke(result)
        // The host callback runs first; the policy then decides which result the selection turns
        // into.
        policies.resultSelectedPolicy.onResultSelected(result).let { globalSearchResult = it }
    }

    fun submitResults(results : List<SearchResult>) {
        // Each result is wrapped in a SearchResultRow before being handed to the list.
        resultList.submitList(results.map(::SearchResultRow).toMutableList())
    }

    /**
     * A null value is stored but never sent, so it does not change the state.
     */
    var globalSearchResult : GlobalSearchViewResult? = null
        set(value) {
            field = value
            value?.let {
                log("New result $it")
                scope.launch { channel.send(it) }
            }
        }

    internal fun renderState(state : GlobalSearchState) = with(state) {
        onBackPressedCallback.isEnabled = policies.backPressedPolicy.enableOnBackCallback(isQueering, isFocused)
        // Querying without focus hides the list and keyboard but keeps the query field visible.
        if (isFocused.not() && isQueering) {
            resultList.hideView()
            log("hiding keyboard ${queryView.hideKeyboardRemoveFocus()}")
        }
        when (isQueering) {
            true -> {
                stateListener?.onQueeringStart()
                startQueering(isFocused)
                ongoingQuery?.let { queryView.currentQuery = it }
                // Because this runs after the ongoing query, a confirmed query overrides it in the
                // field.
                confirmedQuery?.let { queryView.currentQuery = it.getText(context) }
            }
            false -> {
                stateListener?.onQueeringStop(searchResult, confirmedQuery?.getText(context))
                stopQueering()
                // stopQueering has just cleared the label, so it is filled again here from the
                // state's result or confirmed query.
                queryLabelView.renderResultOrQuery(searchResult, confirmedQuery?.getText(context))
            }
        }
    }

    private fun clearLabel() {
        queryLabelView.renderResultOrQuery(null, null)
    }
    private fun stopQueering() {
        log("hiding keyboard ${queryView.hideKeyboardRemoveFocus()}")
        queryLabelView.showView()
        queryView.evanesceView()
        resultList.hideView()

        // Clearing the text means the next querying session starts empty unless the state supplies
        // a query.
        queryView.currentQuery = null
        clearLabel()
    }
    private fun startQueering(viewFocused: Boolean) {
        // Without focus the field is shown but the list and keyboard are not.
        if (viewFocused) {
            log("Showing keyboard")
            resultList.showView()
            queryView.showKeyboardRequestFocus()
        }
        queryLabelView.hideView()
        queryView.showView()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superSaved = super.onSaveInstanceState()
        val bundle = Bundle()
        // The parent's saved state is nested under "superBundle" so that onRestoreInstanceState
        // can pass it back to super.
        superSaved?.let { bundle.putParcelable("superBundle", it) }
        // The saved ongoing query comes from the live field text, not from the last rendered
        // state.
        val newState = globalSearchState.copy(ongoingQuery = getOngoingQuery())
        log("Instance State - onSave $newState")
        GlobalSearchState.putToBundle(newState, bundle)
        queryView.hideKeyboardRemoveFocus()
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // This expects the Bundle produced by onSaveInstanceState; any other Parcelable fails the
        // cast, and a missing state fails the !! below.
        val bundle = state as Bundle
        super.onRestoreInstanceState(bundle.getParcelable("superBundle"))
        val savedState = GlobalSearchState.fromBundle(bundle)!!
        log("Instance State - onRestore $savedState")
        globalSearchState = savedState
        // The restored state is rendered directly and does not pass through the channel or
        // distinctUntilChanged.
        renderState(globalSearchState)
    }

    fun clearView() {
        globalSearchResult = GlobalSearchViewResult.ResetView
    }

    fun startQueeingWith(ongoingQuery: String?, confirmedQuery: Text?) {
        // A confirmed query wins over the ongoing one: with confirmed "shoes" and ongoing "sho",
        // the field gets "shoes".
        val finalQuery = confirmedQuery?.getText(context) ?: ongoingQuery
        globalSearchResult = GlobalSearchViewResult.StartQueeringWithOngoing(finalQuery, confirmedQuery)
        // The text is set right away, before the collector renders the new state.
        queryView.currentQuery = finalQuery
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Work in the scope is cancelled and the back callback removed while detached; both are
        // started again when the view is attached again.
        scope.coroutineContext.cancelChildren()
        // Removing the callback keeps a detached view from handling back presses;
        // onAttachedToWindow adds it again.
        onBackPressedCallback.remove()
        queryView.hideKeyboard()
    }
}
