/*
 * Keeps the tags of finished blocks in a list and checks that list under the instance lock, so
 * calls that share a tag run the lambda once.
 */
package pl.norririo.library.mvvm.architecture.functionBlock

/**
 * Runs each tagged lambda at most once for the life of this block, logging every run and skip.
 */
class LoggingFunctionBlock(val logger: FunctionBlockScopeLogger = FunctionBlockScopeLogger()) {

    private val list = mutableListOf<String>()

    /**
     * The lambda runs while the lock is held, so a call from another thread waits until it
     * returns.
     */
    @Synchronized
    fun executeOnce(tag: String, lambda: () -> Unit) {
        if (!list.contains(tag)) {
            logger.executed(tag)
            lambda.invoke()
            // Recorded only after the lambda returns, so a lambda that throws may run again.
            list.add(tag)
        } else {
            logger.skipped(tag)
        }
    }
}
