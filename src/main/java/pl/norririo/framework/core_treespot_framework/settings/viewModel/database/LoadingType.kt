/*
 * This is a single value, so the screen waits on at most one source at a time.
 */
package pl.norririo.framework.core_treespot_framework.settings.viewModel.database

/**
 * What the database settings are waiting for: nothing, the task service or the update time API.
 */
enum class LoadingType {
    NONE,
    SERVICE,
    API
}
