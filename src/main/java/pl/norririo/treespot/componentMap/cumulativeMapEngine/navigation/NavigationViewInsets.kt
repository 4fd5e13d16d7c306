/*
 * Holds the latest window insets of a root view as LiveData, so observers receive each set of
 * insets once the view dispatches them.
 */
package pl.norririo.treespot.componentMap.cumulativeMapEngine.navigation

import android.view.ViewGroup
import android.view.WindowInsets
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.view_utils_library.insets.Insets

public class NavigationViewInsets : MutableLiveData<Insets>() {
    public fun listenForInsets(root: ViewGroup) {
        root.setOnApplyWindowInsetsListener { _, insets ->
            applyInsets(insets)
        }
    }

    private fun applyInsets(insets: WindowInsets): WindowInsets {
        // postValue lets the listener publish from any thread, and the insets are returned
        // unchanged, so they are not consumed here.
        postValue(Insets(insets))
        return insets
    }
}
