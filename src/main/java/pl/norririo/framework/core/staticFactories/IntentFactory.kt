/*
 * Builds explicit Intents that target a given component class and carry a prepared Bundle as their
 * extras.
 */
package pl.norririo.framework.core.staticFactories

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Cannot be instantiated; only the companion method is used.
 */
class IntentFactory private constructor() {

    companion object {

        fun createWithBundle(context: Context, intentClass: Class<*>?, bundle: Bundle): Intent {
            val intent = Intent(context, intentClass)
            intent.putExtras(bundle)
            return intent
        }
    }
}
