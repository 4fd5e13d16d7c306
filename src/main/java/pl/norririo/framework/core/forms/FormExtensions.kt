/*
 * Lets a form view add itself to a controller through that controller's addFormView.
 */
package pl.norririo.framework.core.forms

fun FormView.registerTo(formController: FormsController) {
    formController.addFormView(this)
}
