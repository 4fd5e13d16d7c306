/*
 * These are one-off signals from the database settings to the view. Synchronize, the only case,
 * hands the view the weighted tasks to start.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

import pl.norririo.framework.core.taskSystem.ServiceTask

sealed class SettingsDatabaseViewEffect {
    /**
     * Asks the view to run these service tasks, each with its Int weight.
     */
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : SettingsDatabaseViewEffect()
}
