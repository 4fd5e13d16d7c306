/*
 * Hosts a global search view on the map welcome screen and wires it to a shared view model and to
 * ports from the parent activity. Once view state is restored, it insets the root for the system
 * windows and reports a top margin. It styles the search card and opens the drawer menu from its
 * menu icon. Each query is passed through the model and the results go back to the search view.
 * Result selection and removal, and the model's ClearSearch effect, are reported to the port.
 */
package pl.norririo.treespot.componentMap.cumulative.welcomeScreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import org.koin.android.viewmodel.ext.android.sharedViewModel
import pl.norririo.framework.core.base.DrawerMenuView
import pl.norririo.library.android_utils_library.ParentActivityDelegate
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.dipF
import pl.norririo.library.view_utils_library.insets.activityInsets
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentMap.R
import pl.norririo.treespot.componentMap.cumulative.CumulativeMapTopMarginPort
import pl.norririo.treespot.componentMap.cumulative.welcomeScreen.viewData.MapWelcomeViewEffect
import pl.norririo.treespot.componentMap.databinding.FragmentMapWelcomeScreenBinding

class MapWelcomeScreenFragment : Fragment(R.layout.fragment_map_welcome_screen) {

    private lateinit var binder: FragmentMapWelcomeScreenBinding

    private val drawerMenuView: DrawerMenuView by ParentActivityDelegate()

    val port: MapWelcomeScreenPort by ParentActivityDelegate()

    private val marginPort: CumulativeMapTopMarginPort by ParentActivityDelegate()

    val model: MapWelcomeScreenViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is set again for every new view, and each setup method reads it, so they may
        // only run after this.
        binder = FragmentMapWelcomeScreenBinding.inflate(layoutInflater)
        return binder.root
    }

    /**
     * Setup runs here for each new view, and every collector or observer is bound to
     * viewLifecycleOwner, so it stops when that view is destroyed.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        setupInsets()
        setupSearch(binder.globalSearch)
        setupViewModel()
    }

    private fun setupViewModel() {
        // Null effects are ignored. ClearSearch both empties the view and reports a removal, the
        // same as when the user removes a result.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            model.effectFlow.collect {
                when (it) {
                    MapWelcomeViewEffect.ClearSearch -> {
                        binder.globalSearch.clearView()
                        port.onResultRemoved()
                    }
                    null -> Unit
                }
            }
        }
    }

    private fun setupSearch(globalSearch: GlobalSearchView<*>) {
        globalSearch.findViewById<ImageView>(R.id.menu_view).onClick {
            drawerMenuView.openMenu()
        }
        globalSearch.findViewById<DefaultQueryView>(R.id.global_search_query)
            .run {
                setStrokeWidth(dip(0))
                setRadius(dipF(10))
                setCardElevation(dipF(10))
            }
        // Queries are only collected while the view is started. Each query calls model.getResult,
        // and that result is submitted back to the same view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            globalSearch.getQueryFlow()
                .collect {
                    globalSearch.submitResults(model.getResult(it))
                }
        }
        globalSearch.onResultSelected = { port.onResultSelected(it) }
        globalSearch.onResultOrQueryRemoved = { port.onResultRemoved() }
    }

    override fun onDestroyView() {
        // The search view is cleared while the binding still points to this view.
        binder.globalSearch.clearView()
        super.onDestroyView()
    }


    private fun setupInsets() {
        activityInsets.observeSkipNull(viewLifecycleOwner) { insets ->
            binder.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                rightMargin = insets.systemWindowInsetRight
                leftMargin = insets.systemWindowInsetLeft
                topMargin = insets.systemWindowInsetTop
            }
            // The top inset is in pixels, and dip(58) is converted to pixels too. For example, at
            // density 2.0 with a 48 px inset, 116 + 48 = 164 px is reported.
            marginPort.topMarginChanged(dip(58) + insets.systemWindowInsetTop)
        }
    }
}
