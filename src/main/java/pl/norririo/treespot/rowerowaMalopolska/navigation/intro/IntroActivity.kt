/*
 * Hosts the home screen in a single container and exposes navigation, a user panel and window
 * insets to its children through the provider interfaces it implements. The user panel wraps the
 * bottom sheet view and its view model, and one instance serves as both panel and port. On
 * creation the activity adds the home fragment, starts the panel, and re-creates the home fragment
 * whenever non-null language data arrives. It also shows a review dialog when the review factory
 * reports one is due, and pushes the container below the top system inset.
 */
package pl.norririo.treespot.rowerowaMalopolska.navigation.intro

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.appReviewLibrary.review.ReviewFactory
import pl.norririo.library.appReviewUiLibrary.dialog.ReviewDialog
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.insets.Insets
import pl.norririo.library.view_utils_library.insets.InsetsProvider
import pl.norririo.library.view_utils_library.insets.ViewInsetsProvider
import pl.norririo.treespot.commonModel.app.AppNavigation
import pl.norririo.treespot.commonModel.app.AppNavigationProvider
import pl.norririo.treespot.featureUser.userPanel.UserPanel
import pl.norririo.treespot.featureUser.userPanel.UserPanelPort
import pl.norririo.treespot.featureUser.userPanel.UserPanelProvider
import pl.norririo.treespot.featureUser.userPanel.UserPanelViewModel
import pl.norririo.treespot.rowerowaMalopolska.R
import pl.norririo.treespot.rowerowaMalopolska.navigation.UserPanelImplementation
import pl.norririo.treespot.rowerowaMalopolska.navigation.appNav.OutsideActivityAppNav
import pl.norririo.treespot.rowerowaMalopolska.ui.home.HomeFragment

class IntroActivity : AppCompatActivity(R.layout.activity_intro),
    InsetsProvider,
    AppNavigationProvider,
    UserPanelProvider {

    private val userPanelViewModel by viewModel<UserPanelViewModel>()

    /**
     * Lazy, so the bottom sheet is looked up only after the layout given to the constructor is
     * inflated in onCreate; earlier access would find no view.
     */
    private val userPanelImplementation by lazy {
        UserPanelImplementation(
            bottomSheet = findViewById<FrameLayout>(R.id.bottom_sheet),
            viewModel = userPanelViewModel,
            coroutineScope = lifecycleScope
        )
    }

    override val appNavigation: AppNavigation by lazy {
        OutsideActivityAppNav(
            context = this
        )
    }

    private val viewInsetsProvider by lazy {
        // Child 0 of the content frame is the root of activity_intro, and the !! throws if this is
        // read before that layout exists.
        ViewInsetsProvider(view = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)!!)
    }

    /**
     * userPanel and port return the same instance.
     */
    override val userPanel: UserPanel
        get() = userPanelImplementation
    override val port: UserPanelPort
        get() = userPanelImplementation
    override val insetsLiveData: LiveData<Insets> by lazy { viewInsetsProvider }

    private val reviewFactory by inject<ReviewFactory>()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // After a configuration change the tagged fragment is restored by the manager, so this
        // check keeps a second copy from being added.
        if (supportFragmentManager.findFragmentByTag(HOME_FRAGMENT) == null)
            supportFragmentManager.beginTransaction()
                .add(R.id.intro_fragment_container, HomeFragment(), HOME_FRAGMENT)
                .commit()

        // Saved state is passed on so the panel can restore itself.
        userPanelImplementation.onStart(savedInstanceState)

        LanguageManager.data.observeSkipNull(this) {
            recreateFragment()
        }

        if (reviewFactory.create().shouldAskForReview) {
            ReviewDialog().show(supportFragmentManager, null)
        }

        // The container's top margin follows the top system inset, so an inset of 63 px gives a 63
        // px margin.
        insetsLiveData.observeSkipNull(this) {
            findViewById<View>(R.id.intro_fragment_container).updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.systemWindowInsetTop
            }
        }
    }

    private fun recreateFragment() {
        // Replacing with a new instance rebuilds the home UI after language data changes.
        supportFragmentManager.beginTransaction()
            .replace(R.id.intro_fragment_container, HomeFragment())
            .commit()
    }

    companion object {
        private const val HOME_FRAGMENT = "home_fragment"
    }
}
