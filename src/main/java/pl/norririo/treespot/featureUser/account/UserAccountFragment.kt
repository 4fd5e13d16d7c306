/*
 * Renders an account screen with points, avatar, login and a list of point-acquired events, and
 * offers a sign-out button. Views are inflated in onCreateView, and onViewCreated then sets up the
 * list, the click handler and the view-model observation, in that order. UserAccountViewModel
 * supplies state through stateData, and a state is drawn only when it carries user data. The
 * fragment also exposes a RankingViewModel through RankingPort.
 */
package pl.norririo.treespot.featureUser.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.android.viewmodel.ext.android.viewModel
import pl.norririo.library.lists.recyclerView.normal.SimpleViewHolderManager
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.account.points.PointAcquiredEvent
import pl.norririo.treespot.featureUser.account.points.PointAcquiredViewHolder
import pl.norririo.treespot.featureUser.account.viewData.UserAccountViewState
import pl.norririo.treespot.featureUser.databinding.FragmentUserAccountBinding
import pl.norririo.treespot.featureUser.ranking.RankingPort
import pl.norririo.treespot.featureUser.ranking.RankingViewModel

class UserAccountFragment : Fragment(), RankingPort {

    /**
     * Both view models are resolved lazily through Koin on first access.
     */
    private val model: UserAccountViewModel by viewModel()

    override val rankingViewModel: RankingViewModel by viewModel()

    /**
     * Assigned in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentUserAccountBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = FragmentUserAccountBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list must be set up before initializeViewModel starts observing, because
        // renderViewState submits items into it.
        initializeList()
        initializeClicks()
        initializeViewModel()
    }

    private fun initializeViewModel() {
        model.loadHistory()
        model.stateData.observeSkipNull(viewLifecycleOwner) { state -> renderViewState(state) }
    }

    private fun initializeClicks() {
        viewBinding.signOutButton.onClick {
            model.signOut()
            // The current screen is popped first, so navigating to signInFragment does not leave
            // it underneath on the back stack.
            findNavController().popBackStack()
            findNavController().navigate(R.id.signInFragment)
        }
    }

    private fun initializeList() {
        // Each row is inflated from row_acquired_points_event with attachToRoot false, so the
        // RecyclerView attaches the row itself.
        val viewHolderManager = SimpleViewHolderManager<PointAcquiredEvent> { parent ->
            PointAcquiredViewHolder(
                layoutInflater.inflate(
                    R.layout.row_acquired_points_event,
                    parent,
                    false
                )
            )
        }
        val layoutManager = LinearLayoutManager(requireContext())
        // The divider uses the layout manager's orientation, which is vertical by default for
        // LinearLayoutManager.
        val decoration =
            DividerItemDecoration(requireContext(), layoutManager.orientation)
        viewBinding.pointsAcquiredEventList.initialize(viewHolderManager, layoutManager)
        viewBinding.pointsAcquiredEventList.addItemDecoration(decoration)
    }

    private fun renderViewState(viewState: UserAccountViewState) {
        val userData = viewState.userData
        // A state without userData leaves every view unchanged, including the event list.
        if (userData != null) {
            viewBinding.userAccountPoints.renderPoints(viewState.points, true, false)
            userData.avatarPhoto.load(viewBinding.userAvatar).loadInto(viewBinding.userAvatar)
            viewBinding.usernameValue.text = userData.login
            // toMutableList gives the list a new copy instead of the state's own list instance.
            viewBinding.pointsAcquiredEventList.submitList(viewState.pointAcquiredEvents.toMutableList())
        }
    }
}
