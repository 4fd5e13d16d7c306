/*
 * Being an object, it lives as long as the process does.
 */
package pl.norririo.framework.core.killingDetecion

/**
 * Told by the start screen that the app started in this process; nothing asks it afterwards, so it keeps no mark.
 */
object KillDetector {

    fun prepare() {
    }
}
