/*
 * Lets a ViewModelProvider build view models by resolving them from Koin, with an optional
 * qualifier and parameters.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.KoinComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class KoinViewModelFactory(
    private val qualifier: Qualifier? = null,
    private val parameters: (() -> DefinitionParameters)? = null,
    ) : ViewModelProvider.Factory, KoinComponent {
    /**
     * The parameters lambda is passed to Koin as is, not evaluated here.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return getKoin().get(
            clazz = modelClass.kotlin,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
