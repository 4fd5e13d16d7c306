/*
 * Provides lazily created ViewModel delegates for fragments, each built by createViewModelLazy
 * with a KoinViewModelFactory made from the given qualifier and parameters. The three variants
 * differ only in where the ViewModelStore comes from: a navigation graph reached through the
 * fragment's own NavController, a store the caller supplies, or a graph reached through a
 * NavController the caller supplies. The store and factory producers run only when the lazy value
 * is first read, so a graph must be on the back stack by then, or getViewModelStoreOwner throws.
 */
package pl.norririo.treespot.coretreespotbridge.extensions

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(
    @IdRes navGraphId: Int,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
) = createViewModelLazy(
    viewModelClass = VM::class,
    storeProducer = {
        // The ViewModel is kept in the store of the given navigation graph, so it is shared
        // between the destinations of that graph.
        findNavController().getViewModelStoreOwner(navGraphId).viewModelStore
    },
    factoryProducer = {
        KoinViewModelFactory(qualifier = qualifier, parameters = parameters)
    }
)

/**
 * Lets the caller choose any ViewModelStore while keeping the same factory setup.
 */
inline fun <reified VM : ViewModel> Fragment.storeViewModel(
    noinline storeProducer: () -> ViewModelStore,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
) = createViewModelLazy(
    viewModelClass = VM::class,
    storeProducer = storeProducer,
    factoryProducer = {
        KoinViewModelFactory(qualifier = qualifier, parameters = parameters)
    }
)

/**
 * Use this when the controller is not the one findNavController returns for this fragment;
 * controllerProducer is crossinline because it is called inside the storeProducer lambda.
 */
inline fun <reified VM : ViewModel> Fragment.navGraphViewModel(
    crossinline controllerProducer: () -> NavController,
    @IdRes navGraphId: Int,
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
) = createViewModelLazy(
    viewModelClass = VM::class,
    storeProducer = {
        controllerProducer().getViewModelStoreOwner(navGraphId).viewModelStore
    },
    factoryProducer = {
        KoinViewModelFactory(qualifier = qualifier, parameters = parameters)
    }
)
