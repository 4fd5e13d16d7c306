package pl.norririo.framework.guide.entities

import pl.norririo.framework.treespot_database.types.PlannerType
import pl.norririo.library.baseEntity.Entity

/**
 * An item kept in one of the user's lists; id is the item id.
 */
data class Planner(
    override val id: Int,
    var type: PlannerType = PlannerType.REGULAR_TREESPOT
) : Entity(id)
