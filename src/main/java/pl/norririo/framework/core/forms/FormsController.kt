package pl.norririo.framework.core.forms

/**
 * Gathers the fields of one form.
 */
class FormsController {

    private val formViews = mutableListOf<FormView>()

    fun addFormView(formView: FormView) {
        formViews.add(formView)
    }
}
