/*
 * Wraps a request code string and stores it in, or reads it from, an Android Bundle.
 */
package pl.norririo.treespot.featureUser.requestCode

import android.os.Bundle

@JvmInline
value class RequestCode(val rawValue: String) {
    fun toBundle(bundle: Bundle) = bundle.apply { putRequestCode(this@RequestCode) }

    companion object {
        /**
         * A null code leaves the bundle untouched and returns it.
         */
        fun inBundle(code: RequestCode?, bundle: Bundle = Bundle()) = code?.toBundle(bundle) ?: bundle

        fun fromBundle(arguments: Bundle?): RequestCode? = arguments?.getRequestCode()
    }
}
