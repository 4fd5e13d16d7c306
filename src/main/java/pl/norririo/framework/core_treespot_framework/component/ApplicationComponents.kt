/*
 * Collects application components in one process-wide list until closeRegistration is called;
 * after that, registerComponent fails with IllegalStateException, and closing returns the
 * collected list.
 */
package pl.norririo.framework.core_treespot_framework.component

object ApplicationComponents {

    private val mutableComponents = mutableListOf<ApplicationComponent>()
    private var registrationClosed = false

    fun registerComponent(applicationComponent: ApplicationComponent) {
        check(!registrationClosed) { "Registration is already closed" }

        mutableComponents += applicationComponent
    }

    fun closeRegistration(): List<ApplicationComponent> {
        registrationClosed = true
        return mutableComponents
    }
}
