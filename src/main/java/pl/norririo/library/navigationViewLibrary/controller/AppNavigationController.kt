/*
 * Turns each closeService call into a Unit event on closeServiceLiveData; postValue lets the call
 * come from any thread.
 */
package pl.norririo.library.navigationViewLibrary.controller

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class AppNavigationController : NavigationController {

    private val mutableCloseServiceLiveData = MutableLiveData<Unit>()
    override val closeServiceLiveData: LiveData<Unit> = mutableCloseServiceLiveData

    override fun closeService() {
        mutableCloseServiceLiveData.postValue(Unit)
    }
}
