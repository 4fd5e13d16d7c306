/*
 * Turns query-view focus changes, back presses and public calls into result events by assigning
 * globalSearchResult, whose setter sends each one through a channel. A collector coroutine on the
 * main dispatcher folds each result into the previous NoLabelGlobalSearchState and renders the new
 * state onto the query view, result list, back callback and state listener. Subclasses supply the
 * layout, views and list setup. The listeners and the collector exist only after a subclass calls
 * onViewInitialized. The collector is cancelled on detach and relaunched on the next attach.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.annotation.VisibleForTesting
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
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.android_utils_library.Text
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnBackPressedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.listener.GlobalSearchStateListener
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryView.QueryView
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchPolicies
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state.NoLabelGlobalSearchState
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.noLabel.state.NoLabelGlobalSearchViewResult
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList
import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultRow
import pl.norririo.library.lists.recyclerView.BaseRecyclerView
import pl.norririo.library.lists.recyclerView.ScrollToTopAfterSubmitDataObserver
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.showView

abstract class NoLabelGlobalSearchView<T : SearchResult>(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Built from the XML attributes at construction. It supplies the list height, confirm,
     * action-button and back-press policies, and the logging flag.
     */
    val policies = GlobalSearchPolicies(context, attrs)
    abstract val queryView: QueryView
    abstract val resultList: SearchResultList
    /**
     * Its work is cancelled in onDetachedFromWindow and the collector started again in
     * onAttachedToWindow.
     */
    private val scope = CoroutineScope(Job() + DispatcherProvider.main)
    var stateListener: GlobalSearchStateListener? = null
    var onResultSelected: ((SearchResult) -> Unit)? = null
    var onQueryConfirmed: ((String) -> Unit)? = null
    var onQueryRemoved: (() -> Unit)? = null
    var onViewReset: (() -> Unit)? = null
    var onFocusLostListener: (() -> Unit)? = null


    /**
     * This channel has no buffer, so each send suspends until the collector receives it. That is
     * why the setter below sends from its own launched coroutine instead of from the caller.
     */
    private val channel = Channel<NoLabelGlobalSearchViewResult>()
    /**
     * Each collection drains the shared channel, so a result reaches only one collector.
     */
    private val resultFlow = flow { emitAll(channel) }

    fun log(message: String) {
        if (policies.enableLogging)
            println("${NoLabelGlobalSearchView::class.java.simpleName}: ${this.tag}: $message")
    }


    /**
     * Every non-null assignment is stored and also sent for rendering. Assigning null only clears
     * the field and renders nothing.
     */
    var globalSearchResult: NoLabelGlobalSearchViewResult? = null
        set(value) {
            field = value
            value?.let {
                log("New result $it")
                scope.launch { channel.send(it) }
            }
        }
    /**
     * The layout is inflated first, then the query view and list are configured. Only after that
     * are the collector launched and the back callback registered.
     */
    protected fun onViewInitialized() {
        LayoutInflater.from(context)
            .inflate(layoutId, this, true)

        resultList.maxHeight = policies.listMaxHeight
        queryView.setConfirmPolicy(policies.confirmQueryPolicy)
        queryView.searchActionListener = {
            if (queryView.currentQuery.isNullOrBlank()) {
                showEmptyQueryMessage()
            } else {
                onQueryConfirmed?.invoke(queryView.currentQuery ?: "")


            }
        }
        queryView.clearActionListener = {
            onQueryRemoved?.invoke()
        }

        // Focus loss carries the current query text into FocusRemoved. onFocusLostListener runs at
        // once, before the collector has rendered the new state.
        queryView.focusChangedListener = {
            globalSearchResult =
                if (it) NoLabelGlobalSearchViewResult.FocusGained else NoLabelGlobalSearchViewResult.FocusRemoved(
                    queryView.currentQuery
                )

            if (!it) onFocusLostListener?.invoke()

            log("Focus changed $it")
        }
        queryView.actionButtonPolicy = policies.actionButtonPolicy


        initializeList()

        // The job is kept so onAttachedToWindow can tell whether a detach cancelled it.
        collectorJob = launchResultCollector()

        (context as? FragmentActivity)?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
    }

    private var collectorJob: Job? = null

    /**
     * ResetView fires onViewReset before mapping. Every result is then combined with the previous
     * state via toViewState, stored, and rendered on the main dispatcher.
     */
    private fun launchResultCollector(): Job = scope.launch {

            resultFlow
                .onEach { if (it == NoLabelGlobalSearchViewResult.ResetView) onViewReset?.invoke() }
                .onEach {
                    log("Creating new state from result $it and old state $globalSearchState")
                }
                .map { result ->
                    result.toViewState(globalSearchState)
                }
                .collect {


                    globalSearchState = it
                    renderState(globalSearchState)
                }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new collector is launched only after a detach has cancelled the old one. If
        // onViewInitialized never ran, the job is null and nothing starts. The back callback is
        // added again because onDetachedFromWindow removed it.
        if (collectorJob?.isCancelled == true) {
            collectorJob = launchResultCollector()
            (context as? FragmentActivity)?.onBackPressedDispatcher?.addCallback(onBackPressedCallback)
        }
    }

    val ongoingQuery: String?
        get() = queryView.currentQuery

    @VisibleForTesting
    internal var globalSearchState = NoLabelGlobalSearchState(false)
        @Synchronized
        set(value) {
            field = value
            log("New state $value")
        }

    /**
     * The callback starts disabled; renderState turns it on or off through the back-press policy.
     * When it handles a back press, STOP_QUEERING maps to a reset, REMOVE_FOCUS to focus loss with
     * the current query, and DO_NOTHING sends nothing.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            (when (policies.backPressedPolicy) {
                OnBackPressedPolicy.STOP_QUEERING -> NoLabelGlobalSearchViewResult.ResetView
                OnBackPressedPolicy.REMOVE_FOCUS -> NoLabelGlobalSearchViewResult.FocusRemoved(ongoingQuery)
                OnBackPressedPolicy.DO_NOTHING -> null
            })?.let { globalSearchResult = it }
        }
    }

    /**
     * The query view has a single listener slot. Starting a second collection replaces the first
     * one's listener, and closing either collection clears it. Typing "a", "ab", "abc" within the
     * debounce window emits only "abc".
     */
    fun getQueryFlow(debounce: Duration = 100.milliseconds): Flow<String> {
        return callbackFlow {
            queryView.queryChangedListener = { trySend(it) }
            awaitClose { queryView.queryChangedListener = null }
        }
            .debounce(debounce.inWholeMilliseconds)
    }

    private fun initializeList() {
        prepareList(resultList)
        resultList.onRowClickedListener {
            this.onRowSelected(it)
        }

        // With no adapter set yet, no observer is registered, so the list won't scroll to the top
        // after a submit.
        resultList.adapter?.registerAdapterDataObserver(
            ScrollToTopAfterSubmitDataObserver(
                resultList,
                true
            )
        )
        resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any change of scroll state hides the keyboard, not only the start of a drag.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                queryView.hideKeyboard()
            }
        })
    }

    private fun onRowSelected(searchResultRow: SearchResultRow) {
        this.selectResult(searchResultRow.searchResult)
    }

    fun selectResult(result: SearchResult) {
        onResultSelected?.invoke(result)
    }

    fun submitResults(results: List<SearchResult>) {
        // Each result is wrapped in its own row, so clicks hand the original result back through
        // onRowSelected.
        resultList.submitList(results.map { SearchResultRow(it) }.toMutableList())
    }

    internal fun renderState(state: NoLabelGlobalSearchState) {
        // Recomputed on every render, so the callback handles back presses only while the policy
        // allows it for the current queering state.
        onBackPressedCallback.isEnabled = policies.backPressedPolicy
            .enableOnBackCallback(
                state.isQueering,
                true
            )

        if (!state.isQueering) {
            resultList.hideView()
            log("hiding keyboard ${queryView.hideKeyboardRemoveFocus()}")
        }

        // On stop, the listener gets null for both arguments.
        if (state.isQueering) stateListener?.onQueeringStart() else stateListener?.onQueeringStop(null, null)

        // The list and keyboard are shown only while queering, but the query view is shown in
        // either case.
        startQueering(state.isQueering)

        // The state's query always overwrites the text in the view, as the last step.
        queryView.currentQuery = state.ongoingQuery
    }

    private fun startQueering(IsKeyboardShow: Boolean) {
        if (IsKeyboardShow) {
            log("Showing keyboard")
            resultList.showView()
            queryView.showKeyboardRequestFocus()
        }

        queryView.showView()
    }

    fun hideKeyboardRemoveFocus() {
        queryView.hideKeyboardRemoveFocus()
    }

    fun clearView() {
        // The reset goes through the same pipeline as other results, so onViewReset is also
        // called.
        globalSearchResult = NoLabelGlobalSearchViewResult.ResetView
    }

    /**
     * Starts queering with the text of [confirmedQuery], or with [ongoingQuery] if there is none.
     */
    fun startQueeingWith(ongoingQuery: String?, confirmedQuery: Text?) {
        var query = ongoingQuery
        // Readable confirmed text wins. With ongoing "ab" and confirmed "abc", the view starts
        // with "abc".
        confirmedQuery?.getText(context)?.let { query = it }

        globalSearchResult = NoLabelGlobalSearchViewResult.StartQueeringWithOngoing(query)
        // The text is set at once, ahead of the render, which sets it again from the new state.
        queryView.currentQuery = query
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This cancels the collector and any pending sends, so results not yet received are
        // dropped. The scope's own Job stays active, so a later attach can launch into it again.
        scope.coroutineContext.cancelChildren()
        onBackPressedCallback.remove()
        queryView.hideKeyboard()
    }

    /**
     * Inflated into this view by onViewInitialized.
     */
    @get:LayoutRes
    protected abstract val layoutId: Int
    protected abstract fun prepareList(resultList: BaseRecyclerView<SearchResultRow>)
    protected abstract fun showEmptyQueryMessage()
}
