/*
 * Writes one debug log line under a fixed tag for each block that LoggingFunctionBlock ran or
 * skipped.
 */
package pl.norririo.library.mvvm.architecture.functionBlock

import android.util.Log

/**
 * Logs which tagged blocks a function block ran and which it skipped.
 */
class FunctionBlockScopeLogger {

    fun executed(tag: String) {
        Log.d(LOG_TAG, "Executed $tag")
    }

    fun skipped(tag: String) {
        Log.d(LOG_TAG, "Skipped $tag")
    }

    companion object {
        private const val LOG_TAG = "FunctionBlockScope"
    }
}
