/*
 * Contract for requesting that the service close and exposing that request as an observable event.
 */
package pl.norririo.library.navigationViewLibrary.controller

import androidx.lifecycle.LiveData

interface NavigationController {

    fun closeService()

    val closeServiceLiveData: LiveData<Unit>
}
