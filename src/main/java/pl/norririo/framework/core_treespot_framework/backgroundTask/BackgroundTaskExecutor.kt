/*
 * Contract for starting service tasks that a Bundle describes.
 */
package pl.norririo.framework.core_treespot_framework.backgroundTask

import android.os.Bundle

/**
 * Runs the service tasks put into [bundle] in the background.
 */
interface BackgroundTaskExecutor {
    fun execute(bundle: Bundle)
}
