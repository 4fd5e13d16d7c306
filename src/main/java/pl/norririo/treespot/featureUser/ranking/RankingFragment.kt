/*
 * Shows the ranking screen: a list of positions, a pinned card for the current user, and loading,
 * error and empty states. The view model is reached through port, which ParentFragmentDelegate
 * provides. Each view state from the view model sets view visibility and texts and sends the rows
 * to a DifferentialListAdapter. Setup runs in onViewStateRestored, which attaches the observer and
 * retry action before it calls start on the view model.
 */
package pl.norririo.treespot.featureUser.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.library.view_utils_library.showView
import pl.norririo.treespot.featureUser.R
import pl.norririo.treespot.featureUser.databinding.FragmentUserRankingBinding
import pl.norririo.treespot.featureUser.ranking.list.RankingViewHolderManager
import pl.norririo.treespot.featureUser.ranking.viewData.RankingViewState
import pl.norririo.treespot.featureUser.ranking.viewData.UserPositionInRanking

class RankingFragment : Fragment() {

    private lateinit var viewBinding: FragmentUserRankingBinding
    /**
     * Read through port on every access instead of being stored, so it returns whichever view
     * model the port exposes at that moment.
     */
    val viewModel: RankingViewModel
        get() = port.rankingViewModel
    val port by ParentFragmentDelegate<RankingPort>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is kept for initializeList and renderView, so it must exist before
        // onViewStateRestored, which the fragment lifecycle calls after onCreateView.
        viewBinding = FragmentUserRankingBinding.inflate(inflater)
        return viewBinding.root
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The adapter is created before observing so that the first emitted state can submit its
        // rows to it.
        val adapter = initializeList()
        viewModel.viewStateLiveData.observeSkipNull(viewLifecycleOwner) { viewState ->
            renderView(viewState)
            // A copy of the rows is submitted, and a null list is passed on as null.
            adapter.submitList(viewState.positionInRanking?.toMutableList())
        }
        viewBinding.tryAgain.onClick { viewModel.loadRanking() }
        viewModel.start()

    }

    private fun initializeList(): DifferentialListAdapter<UserPositionInRanking> {
        val manager = RankingViewHolderManager()
        val adapter = DifferentialListAdapter(manager)
        viewBinding.rankingList.layoutManager = LinearLayoutManager(context)
        viewBinding.rankingList.adapter = adapter
        return adapter
    }

    private fun renderView(viewState: RankingViewState) {
        // If a state is both loading and failed, the error branch below runs afterwards and shows
        // the info text and retry button again.
        if (viewState.isLoading) {
            viewBinding.progress.showView()
            viewBinding.infoText.hideView()
            viewBinding.tryAgain.hideView()
        } else {
            viewBinding.progress.hideView()
        }
        if (viewState.showError) {
            viewBinding.infoText.showView()
            viewBinding.tryAgain.showView()
            // A null error does not count as offline, so the generic error message is shown.
            val infoText = if (viewState.error?.noInternetConnection == true) {
                getString(R.string.no_internet_connection)
            } else getString(R.string.error_occurred)
            viewBinding.infoText.text = infoText
            viewBinding.tryAgain.onClick { viewModel.loadRanking() }
        } else {
            viewBinding.tryAgain.hideView()
            viewBinding.infoText.hideView()
            // Only a non-null empty list shows the empty text; a null list hides it.
            if (viewState.positionInRanking?.isEmpty() == true)
                viewBinding.layoutEmptyRanking.emptyText.showView()
            else
                viewBinding.layoutEmptyRanking.emptyText.hideView()
        }

        // The first row flagged isUser fills the pinned card; if no row has the flag, the card is
        // hidden.
        val currentUser = viewState.positionInRanking?.firstOrNull { it.isUser }
        if (currentUser != null) {
            with(viewBinding.userRanking) {
                root.showView()
                // Place 3 is shown as "3.".
                position.text = "${currentUser.positionInRanking.no}."
                // Shows the first character of the login, for example "tree" gives "t".
                letter.text = currentUser.positionInRanking.login.firstOrNull().toString()
                userName.text = getString(R.string.you)
                score.text = currentUser.positionInRanking.score.toString()
            }
        } else {
            viewBinding.userRanking.root.hideView()
        }
    }

}
