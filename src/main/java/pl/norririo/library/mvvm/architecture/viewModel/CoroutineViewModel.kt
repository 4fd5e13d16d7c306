/*
 * Uses a plain flag that is set before doStart runs. The flag stays true even if doStart throws,
 * so start never retries it.
 */
package pl.norririo.library.mvvm.architecture.viewModel

/**
 * A view model whose work begins when the view calls start, after its observers are attached.
 * doStart runs on the first start call only; later calls do nothing.
 */
abstract class CoroutineViewModel : BaseCoroutineViewModel() {

    private var started = false

    fun start() {
        if (!started) {
            started = true
            doStart()
        }
    }

    protected abstract fun doStart()
}
