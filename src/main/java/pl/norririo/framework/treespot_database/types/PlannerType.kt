/*
 * Planner list kinds; compare text against planner.type.
 */
package pl.norririo.framework.treespot_database.types

/**
 * Lists the user keeps items in; text is what planner.type stores.
 */
enum class PlannerType(val text: String) {
    REGULAR_TREESPOT("regular_treespot")
}
