/*
 * Base for form requests: subclasses check the collected values locally, and the values are also
 * turned into multipart parts for sending.
 */
package pl.norririo.framework.core.forms

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import pl.norririo.framework.core.singleEvent.EventLiveSupervisor

abstract class FormRequest(initRequestMap: Map<String, Any>) {

    /**
     * Built once on first use; each value is stringified, so true becomes "true", then sent as
     * form-data.
     */
    val requestMap: Map<String, RequestBody> by lazy {
        initRequestMap
            .mapValues { it.value.toString() }
            .mapValues {
                RequestBody.create(
                    "multipart/form-data".toMediaTypeOrNull(),
                    it.value
                )
            }
    }

    fun executeLocalVerification(): FormRequestErrors =
        executeLocalVerification(HashMap())

    protected abstract fun executeLocalVerification(errorMap: HashMap<String, EventLiveSupervisor<String>>): FormRequestErrors

}
