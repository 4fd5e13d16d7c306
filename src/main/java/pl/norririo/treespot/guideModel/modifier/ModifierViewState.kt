package pl.norririo.treespot.guideModel.modifier

import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

/**
 * Defaults to no modifiers, so an empty state needs no arguments.
 */
data class ModifierViewState(val modifiers: List<ModifierViewRepresentation> = emptyList())
