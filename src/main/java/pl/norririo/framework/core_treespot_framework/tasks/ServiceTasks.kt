/*
 * The pairs hold task constants rather than ServiceTask instances, each with its weight.
 */
package pl.norririo.framework.core_treespot_framework.tasks

/**
 * A fixed list of service tasks, each with its Int weight.
 */
interface ServiceTasks {
    val tasks: List<Pair<TreespotTaskConstants, Int>>
}
