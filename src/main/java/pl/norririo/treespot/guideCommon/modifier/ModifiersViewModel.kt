/*
 * Loads view representations for a list of modifiers. loadForModifiers queries the repository on
 * the IO dispatcher with the subclass's category and the last cached location, then passes the
 * result and the original list to onModifiersLoaded. Subclasses supply the category and the
 * callbacks.
 */
package pl.norririo.treespot.guideCommon.modifier

import com.github.alvezo.coroutineLocation.provider.getLastCachedLocation
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.mvvm.architecture.viewModel.BaseCoroutineViewModel
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierRepresentationRepository
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

abstract class ModifiersViewModel(private val modifierRepository: ModifierRepresentationRepository) : BaseCoroutineViewModel() {

	abstract val categoryType: CategoryType
	abstract fun clearModifiers(defaultModifiers: List<ItemModifier>)
	abstract fun onModifiersLoaded(representations: List<ModifierViewRepresentation>, modifiers: List<ItemModifier>)

	fun loadForModifiers(modifiers: List<ItemModifier>) {
		launch(DispatcherProvider.IO) {
			val result = modifierRepository.get(category = categoryType, location = getLastCachedLocation(), activeModifiers = modifiers)
			// Still runs inside the IO coroutine, so the subclass callback is not on the main
			// thread.
			onModifiersLoaded(representations = result, modifiers = modifiers)
		}
	}

	var snapshot: List<ItemModifier> = listOf()
}
