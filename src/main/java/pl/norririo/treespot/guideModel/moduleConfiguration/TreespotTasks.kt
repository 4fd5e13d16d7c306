/*
 * Fixed list of service tasks, each paired with an Int, that GuideSerivceTaskProvider returns for
 * the NORMAL database: router creation and database update.
 */
package pl.norririo.treespot.guideModel.moduleConfiguration

import pl.norririo.framework.core_treespot_framework.tasks.ServiceTasks
import pl.norririo.framework.core_treespot_framework.tasks.TreespotTaskConstants

object TreespotTasks : ServiceTasks {
    override val tasks: List<Pair<TreespotTaskConstants, Int>> = listOf(
        TreespotTaskConstants.CREATE_NAVIGATION_ROUTER_TASK to 100,
        TreespotTaskConstants.UPDATE_DATABASE_TASK to 60
    )
}
