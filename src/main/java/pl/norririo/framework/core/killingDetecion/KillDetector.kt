package pl.norririo.framework.core.killingDetecion

/**
 * Marks that the app went through its start screen in this process. After the system kills the
 * process and restores a later screen, prepared is false again.
 */
object KillDetector {

    var prepared = false
        private set

    fun prepare() {
        prepared = true
    }
}
