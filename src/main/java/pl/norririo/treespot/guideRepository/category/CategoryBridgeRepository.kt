/*
 * Builds category objects from item_category rows through the legacy repository, with every public
 * method on the IO dispatcher. Every query goes through load, which adds the public-only
 * condition, joins the translated name and keeps sequence order. The rows then become Child
 * objects, or Parent objects holding the children found by parent id.
 */
package pl.norririo.treespot.guideRepository.category

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.entities.ItemCategory
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.coretreespotbridge.category.CategoryType
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.CategoryHierarchy
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.framework.guide.repository.CategoryRepository as LegacyCategoryRepository

/**
 * Bridge from the legacy category repository of the guide framework to [CategoryRepository]: the
 * item_category rows become parents (rows without a parent) holding their children.
 */
internal class CategoryBridgeRepository : CategoryRepository {

    private val legacyRepository = LegacyCategoryRepository()

    override suspend fun getCategories(type: CategoryType?, onlyPublic: Boolean): CategoryHierarchy =
        withContext(DispatcherProvider.IO) {
            // The condition 1 is always true in SQL, so every category row loads, or only the
            // public ones when asked.
            val categories = load(onlyPublic, "1")
            // Filtering keeps sequence order. With onlyPublic, a non-public child is not among the
            // loaded rows, so it is missing from its parent.
            val parents = categories.filter { it.parentId == 0 }
                .map { parent -> parent.toParent(categories.filter { it.parentId == parent.id }) }
                .filter { type == null || it.type == type }
            // If two of three parents match the type, the result is Double. Double is also
            // returned when none match; Single comes only with exactly one.
            if (parents.size == 1) CategoryHierarchy.Single(parents.first()) else CategoryHierarchy.Double(parents)
        }

    override suspend fun getCategoriesOf(id: ItemId, onlyPublic: Boolean): List<Category.Child> =
        withContext(DispatcherProvider.IO) {
            // The subquery takes the category_id of the single item, so the result holds that
            // item's category.
            load(onlyPublic, "item_category.id IN (SELECT category_id FROM item WHERE item.id = ?)", id.rawValue).map { it.toChild() }
        }

    override suspend fun getChildCategoryById(id: Int): Category.Child = withContext(DispatcherProvider.IO) {
        // Visibility is ignored here, and first() throws when no row has the id.
        load(false, "item_category.id = ?", id).first().toChild()
    }

    override suspend fun getParentCategoryById(id: Int): Category.Parent = withContext(DispatcherProvider.IO) {
        val parent = load(false, "item_category.id = ?", id).first()
        // This takes two queries: the row itself, then every row naming it as parent.
        parent.toParent(load(false, "item_category.parent_id = ?", id))
    }

    /**
     * Every column ItemCategoryConverter reads, sorted by sequence; the condition's values are
     * bound as parameters.
     */
    private fun load(onlyPublic: Boolean, condition: String, vararg values: Any): List<ItemCategory> {
        val publicCondition = if (onlyPublic) " AND item_category.public_app = 1" else ""
        val sql = "SELECT item_category.id, item_category_translation.name, item_category.parent_id, " +
            "item_category.type, item_category.slug, item_category.marker, item_category.icon, " +
            "item_category.public_app FROM item_category " +
            "LEFT JOIN item_category_translation ON item_category_translation.item_category_id = item_category.id " +
            "WHERE $condition$publicCondition ORDER BY item_category.sequence"
        // Values are bound as strings in placeholder order; an id of 7 becomes "7" for the single
        // ? in the condition.
        return legacyRepository.simpleGetAndConvertItems(RawSql(sql, values.map { it.toString() }.toTypedArray()))
    }

    private fun ItemCategory.toChild() = Category.Child(id, name, type, icon, marker, publicApp, parentId)

    private fun ItemCategory.toParent(children: List<ItemCategory>) =
        Category.Parent(id, name, type, icon, marker, publicApp, children.map { it.toChild() })
}
