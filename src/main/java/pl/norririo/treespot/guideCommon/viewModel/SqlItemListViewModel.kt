/*
 * Keeps the active item modifiers in LiveData and turns each new non-null list into a coroutine
 * call to the subclass's executeLoadWithModifiers, so callers only publish modifiers through
 * loadWithModifiers or onQuery. Lists are reversed and stripped of invalid entries before they are
 * published, and onQuery replaces the Name modifier with the search text. Subclasses do the query
 * work in loadItems, which loadItemsAsync runs on the IO dispatcher.
 */
package pl.norririo.treespot.guideCommon.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.sqlbuilder.sqlBuilder.SqlBuilder
import pl.norririo.treespot.guideCommon.item.BaseItem
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.treespotCommon.language.LanguageFunctionBlock

abstract class SqlItemListViewModel<ItemType : BaseItem, SqlType : SqlBuilder> :
    BaseCoroutineViewModel() {

    /**
     * Built with this view model as its owner; executeOnce hands its tag and lambda straight to
     * it.
     */
    private val blockScope = LanguageFunctionBlock(this, FunctionBlockScopeLogger())

    private val mutableItemModifierData = MutableLiveData<List<ItemModifier>>()
    val itemModifierData: LiveData<List<ItemModifier>> = mutableItemModifierData

    /**
     * Empty until the first list is published, so callers never see null.
     */
    val currentModifiers: List<ItemModifier>
        get() = itemModifierData.value ?: emptyList()

    init {
        // Registered in init so every later publish triggers a load; null values are skipped and
        // each non-null list launches its own coroutine.
        itemModifierData.observeSkipNull(this) {
            launch {
                executeLoadWithModifiers(it)
            }
        }
    }

    protected abstract suspend fun loadItems(sql: RawSql)

    /**
     * Returns the Job so a caller can wait for or cancel this load.
     */
    protected fun loadItemsAsync(sql: RawSql): Job = launch(DispatcherProvider.IO) {
        loadItems(sql)
    }

    fun loadWithModifiers(vararg modifiers: ItemModifier) {
        loadWithModifiers(modifiers.toList())
    }

    protected abstract suspend fun executeLoadWithModifiers(modifiers: List<ItemModifier>)

    fun loadWithModifiers(modifiers: List<ItemModifier>) {
        val loadingModifiers = modifiers.removeDuplicatesAndInvalid()
            .also { println("SqlItemListViewModel|   Loading with $it") }

        // Assigning value directly on MutableLiveData must happen on the main thread.
        mutableItemModifierData.value = loadingModifiers
    }

    private fun List<ItemModifier>.removeDuplicatesAndInvalid(): List<ItemModifier> {
        // For [A, B, C] where B is invalid, the result is [C, A].
        return reversed()
            .filter { it.isValid }
    }

    fun executeOnce(tag: String, lambda: () -> Unit) {
        blockScope.executeOnce(tag, lambda)
    }

    abstract val defaultModifiers: List<ItemModifier>

    abstract fun createNewSqlBuilder(): SqlType

    fun onQuery(query: String) {
        // With modifiers [Name(oak), X], an empty query yields [X] and query pine yields [X,
        // Name(pine)], which loadWithModifiers publishes as [Name(pine), X].
        val loadingModifiers = currentModifiers.filter { it !is ItemModifier.Name }.toMutableList()
            .also { if (query.isNotEmpty()) it.add(ItemModifier.Name(query)) }

        loadWithModifiers(loadingModifiers)
    }
}
