/*
 * These are one-off signals from the offline data settings to the view: start weighted tasks,
 * report a missing connection, or open the offline map area picker.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData

import pl.norririo.framework.core.taskSystem.ServiceTask

sealed class OfflineDataViewEffect {
    /**
     * Asks the view to run these service tasks, each with its Int weight.
     */
    class Synchronize(val tasks: List<Pair<ServiceTask, Int>>) : OfflineDataViewEffect()

    /**
     * This carries no data, so every occurrence is the same instance.
     */
    object NoInternetError : OfflineDataViewEffect()

    /**
     * Asks the view to open the screen where the user picks the offline map area.
     */
    object MapCreator : OfflineDataViewEffect()
}
