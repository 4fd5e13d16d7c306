package pl.norririo.framework.core_treespot_framework.baseFragment

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import pl.norririo.framework.core_database.language.LanguageManager

abstract class CoroutineScopeFragment : Fragment(), CoroutineScope {

    private val job: CompletableJob = Job()
    /**
     * Work launched here runs on the main thread and stops with the job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    protected val languageManager by lazy {
        LanguageManager(context as AppCompatActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Running coroutines are cancelled with the view, not the fragment; the job itself stays
        // active, so coroutines launched after a view is rebuilt run normally.
        job.cancelChildren()
    }
}
