/*
 * Koin definitions for the task system. Each one is a single, so it is created on its first
 * resolve and shared afterwards. The task provider reads the component list from
 * ApplicationComponents.closeRegistration() at that first resolve and keeps it.
 */
package pl.norririo.treespot.rowerowaMalopolska.service

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import pl.norririo.framework.core.taskSystem.TaskEmitter
import pl.norririo.framework.core.taskSystem.TaskServiceObserver
import pl.norririo.framework.core_database.staticFactory.createDefaultRetrofit
import pl.norririo.framework.core_treespot_framework.component.ApplicationComponents
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.core_treespot_framework.settings.cache.SynchronizationPreferences
import pl.norririo.framework.core_treespot_framework.tasks.ServiceTaskProvider
import pl.norririo.framework.core_treespot_framework.update.networking.UpdateTimeNetworking

/**
 * What the task service, its tasks and the screens that start or watch it resolve: the
 * synchronization preferences, the service tasks of the registered components and the observer
 * of [TaskEmitter.BackgroundTaskEmitter], and the app server's update time that the settings read.
 */
object ServiceModule {

    /**
     * invoke lets callers write ServiceModule() to get a new Module, but the singles live once per
     * Koin container.
     */
    operator fun invoke(): Module = module {
        single { SynchronizationPreferences(androidContext()) }
        // get() resolves the SynchronizationPreferences single above, so the provider and its
        // components share that instance.
        single<ServiceTaskProvider> { AppServiceTaskProvider(ApplicationComponents.closeRegistration(), get()) }
        // Watches the same emitter object that BackgroundTaskService reports to.
        single { TaskServiceObserver(TaskEmitter.BackgroundTaskEmitter) }
        // Retrofit is built from the application's base URL with the Android context.
        single { UpdateTimeNetworking(createDefaultRetrofit(TreespotApplication.baseUrl, androidContext())) }
    }
}
