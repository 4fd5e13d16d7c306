package pl.norririo.library.mvvm.architecture.widgetModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/**
 * A model for one widget of a screen; its coroutines run in the scope of the given owner, so they
 * are cancelled when the owner is destroyed.
 */
abstract class BaseWidgetModel(lifecycleOwner: LifecycleOwner) :
    CoroutineScope by lifecycleOwner.lifecycleScope
