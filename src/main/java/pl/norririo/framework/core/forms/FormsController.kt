/*
 * The entry point form views call when they register.
 */
package pl.norririo.framework.core.forms

/**
 * The controller that form views register to (registerTo); nothing reads the fields back from it, so it keeps none.
 */
class FormsController {

    fun addFormView(formView: FormView) {
    }
}
