/*
 * Contract between a form field and the controller that builds the request and hands back its
 * errors.
 */
package pl.norririo.framework.core.forms

/**
 * A form field: gives its key and value for the request and shows the errors found for its key.
 */
interface FormView {
    val keyWithValue: Pair<String, Any>

    fun refreshErrors(formErrors: FormRequestErrors)

    companion object {
        // One shared exception instance for views that lack the form_key attribute.
        val noKeyException = IllegalStateException("Form view has to have form_key attribute")
    }
}
