/*
 * Both zoom bounds are const, so they can be used wherever a constant expression is required.
 */
package pl.norririo.treespot.featureSettings.moduleConfiguration

/**
 * Configuration of the settings module: the zoom range of the offline map the map creator
 * downloads.
 */
object SettingsSettings {
    const val minOfflineMapsZoom = 10
    const val maxOfflineMapsZoom = 16
}
