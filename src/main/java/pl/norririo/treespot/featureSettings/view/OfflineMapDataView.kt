/*
 * Offline-map variant of the offline data card. It inflates its own layout into itself and hands
 * those views to the base class, without a progress seek bar. bindViewModel connects it to an
 * OfflineMapViewModel: each non-null view state goes to onNewOfflineDataResponse together with the
 * model's stored panel state, and panel toggles are written back to the model. Delete and
 * synchronize clicks call the model, with the delete call given the supplied FileProvider.
 */
package pl.norririo.treespot.featureSettings.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.databinding.SettingsOfflineMapDataBinding
import pl.norririo.treespot.featureSettings.viewModels.OfflineMapViewModel

internal class OfflineMapDataView constructor(context: Context, attrs: AttributeSet?) :
    OfflineDataView(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * card.
     */
    private val viewBinding = SettingsOfflineMapDataBinding.inflate(context.layoutInflater, this, true)

    override val clearFiles: TextView
        get() = viewBinding.clearFiles
    override val synchronizeFiles: TextView
        get() = viewBinding.synchronizeFiles
    override val offlinePhotoIc: ImageView
        get() = viewBinding.offlinePhotoIc
    override val offlinePhotosText: TextView
        get() = viewBinding.offlinePhotosText
    override val offlinePhotoInfo: TextView
        get() = viewBinding.offlinePhotoInfo
    override val downloadedInfo: TextView
        get() = viewBinding.downloadedInfo
    override val offlineDataRoot: ViewGroup
        get() = viewBinding.offlineDataRoot
    override val errorIcon: ImageView
        get() = viewBinding.errorIcon
    override val loadingProgress: View
        get() = viewBinding.loadingProgress
    /**
     * No seek bar here; the base class skips every progress call for a null value.
     */
    override val progressView: SeekBar?
        get() = null
    override val filesSize: TextView
        get() = viewBinding.filesSize
    override val arrowIcon: ImageView
        get() = viewBinding.arrowIcon

    /**
     * Replaces the base class's 175dp expand target with 160dp.
     */
    override var cardHeight: Int = dip(160)

    fun bindViewModel(
        viewModel: OfflineMapViewModel,
        lifecycleOwner: LifecycleOwner,
        fileProvider: FileProvider
    ) {
        viewModel.viewStateData
            .observeSkipNull(lifecycleOwner) {
                // Passing the model's flag lets the card restore the open state after being
                // rebuilt. Writing each toggle back keeps the two equal, so the next state does
                // not animate again.
                onNewOfflineDataResponse(it, viewModel.isPanelExpanded) { isExpanded ->
                    viewModel.apply {
                        isPanelExpanded = isExpanded
                    }
                }
            }

        bind(
            R.drawable.ic_map,
            context.getString(R.string.offline_maps),
            context.getString(R.string.msg_offline_map_info),
            context.getString(R.string.downloaded_maps)
        )

        // Set after bind; the base class reads these only when a button is clicked.
        onDeleteClick = { viewModel.deleteFiles(fileProvider) }
        onSynchronizeClick = { viewModel.synchronize() }
    }

    /**
     * Shows only the size, for example "12.5 MB", leaving out the percentage the base class adds.
     */
    override fun bindFileSize(progress: Int, formattedSize: String) {
        viewBinding.filesSize.text = "$formattedSize MB"
    }

    /**
     * Shows the same label whatever the flag, so this button never switches to the turn-off text.
     */
    override fun setSynchronized(isSynchronized: Boolean) {
        viewBinding.synchronizeFiles.text = TreespotApplication.getString(R.string.run_map_creator)
    }
}
