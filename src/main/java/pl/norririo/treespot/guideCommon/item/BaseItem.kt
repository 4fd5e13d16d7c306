/*
 * Declares the common shape of a guide item: an id plus name, category and photo traits. Search
 * sees the item through its name. Its parameters are looked up by id from a repository passed in.
 */
package pl.norririo.treespot.guideCommon.item

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed

interface BaseItem:
        IdentifiableEntity,
        Named,
        Categoriezed,
        Photographed,
        NamedResult {
    val id: ItemId

    /**
     * Parameters are fetched from the repository on each call and are not kept on the item.
     */
    suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> =
        repository.getValuesForItem(id)

    override val queryKey: String get() = name

    /**
     * Named's word table is picked explicitly, since more than one supertype may declare
     * wordsTable.
     */
    override val wordsTable: List<String> get() = super<Named>.wordsTable
}
