/*
 * Base fragment that inflates the layout named by getLayoutId(), then hands its arguments bundle
 * to ArgumentProcessor, pairing each argument key with an open hook method. Every hook is a no-op
 * by default, so a subclass overrides only the hooks for the arguments it reads.
 * compositeDisposable holds Rx subscriptions for the fragment's lifetime and is cleared in
 * onDestroy.
 */
package pl.norririo.framework.core_treespot_framework.baseFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import pl.norririo.framework.core_treespot_framework.entities.Multimedia
import pl.norririo.library.state.ResponseState
import pl.norririo.treespot.coretreespotbridge.category.CategoryType

abstract class ArgumentProcessorFragment :
    CoroutineScopeFragment(),
    CoroutineScope {

    /**
     * Subclasses add subscriptions here; because it is cleared in onDestroy rather than
     * onDestroyView, they outlive a rebuilt view, unlike the coroutines of CoroutineScopeFragment.
     */
    val compositeDisposable = CompositeDisposable()
    private var wasCreated = false

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reading the lazy property creates the LanguageManager before inflation; it casts context
        // to AppCompatActivity, so a different host throws ClassCastException.
        languageManager
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wasCreated = true
        // With no arguments bundle no ArgumentProcessor is built, so none of these hooks is
        // reached from here.
        arguments?.let {
            ArgumentProcessor(savedInstanceState, it).connections {
                addIntConnection("item_id" to this@ArgumentProcessorFragment::hasItemId)
                addIntConnection("game_id" to this@ArgumentProcessorFragment::hasQuestGameId)
                addIntConnection("task_id" to this@ArgumentProcessorFragment::hasTaskId)
                addIntConnection("category_id" to this@ArgumentProcessorFragment::hasCategoryId)
                addCategoryTypeConnection("category_type" to this@ArgumentProcessorFragment::hasCategoryType)
                addIdListConnection("id_list" to this@ArgumentProcessorFragment::hasIdList)
                addIdListConnection("category_ids" to this@ArgumentProcessorFragment::hasCategoryIdList)
                addMultimediaConnection("multimedia" to this@ArgumentProcessorFragment::hasMultimedia)
                // Runs only after every key above is registered.
                process()
            }
        }
    }

    protected open fun hasItemId(itemId: Int, savedInstanceState: Bundle?) {}
    protected open fun hasQuestGameId(itemId: Int, savedInstanceState: Bundle?) {}
    protected open fun hasTaskId(itemId: Int, savedInstanceState: Bundle?) {}
    protected open fun hasCategoryId(categoryId: Int, savedInstanceState: Bundle?) {}
    protected open fun hasCategoryType(type: CategoryType, savedInstanceState: Bundle?) {}
    protected open fun hasIdList(listId: List<Int>, savedInstanceState: Bundle?) {}
    protected open fun hasCategoryIdList(listId: List<Int>, savedInstanceState: Bundle?) {}
    protected open fun hasNothing(nothing: Boolean, savedInstanceState: Bundle?) {}
    protected open fun hasMultimedia(multimedia: Multimedia, savedInstanceState: Bundle?) {}

    protected fun forceActivityState(state: ResponseState) {
        println(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every held subscription but leaves the container reusable.
        compositeDisposable.clear()
    }
}
