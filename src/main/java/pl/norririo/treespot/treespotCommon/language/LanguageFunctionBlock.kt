/*
 * Runs each tagged lambda at most once until the observed language data emits a non-null value,
 * which clears the recorded tags so all may run again.
 */
package pl.norririo.treespot.treespotCommon.language

import androidx.lifecycle.LifecycleOwner
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull

class LanguageFunctionBlock(lifecycleOwner: LifecycleOwner, val logger: FunctionBlockScopeLogger) {

    private val list = mutableListOf<String>()


    init {
        LanguageManager.data.observeSkipNull(lifecycleOwner) {
            list.clear()
        }
    }

    @Synchronized
    fun executeOnce(tag: String, lambda: () -> Unit) {
        if (!list.contains(tag)) {
            executeFunction(lambda, tag)
        } else {
            skipFunction(tag)
        }
    }

    private fun skipFunction(tag: String) {
        logger.skipped(tag)
    }

    private fun executeFunction(lambda: () -> Unit, tag: String) {
        logger.executed(tag)
        lambda.invoke()
        // The tag is recorded only after the lambda returns, so a lambda that throws leaves its
        // tag free to run on the next call.
        list.add(tag)
    }
}
