/*
 * Fills the shared offline-data settings panel with panorama content and connects it to an
 * OfflinePanoramasViewModel. The layout is inflated once into this view, and each abstract view
 * slot of OfflineDataView is served from that binding. bindViewModel wires both directions: view
 * states from the view model go into onNewOfflineDataResponse, while the panel's expanded state
 * and the delete and synchronize clicks go back to the view model.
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

import pl.norririo.library.file_manager_library.FileProvider
import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.databinding.SettingsOfflineDataBinding
import pl.norririo.treespot.featureSettings.viewModels.OfflinePanoramasViewModel

class OfflinePanoramaDataView(
    context: Context,
    attrs: AttributeSet?
) : OfflineDataView(context, attrs) {

    /**
     * Inflated with attach set to true, so the layout becomes this view's child; the getters below
     * read through this binding.
     */
    private val viewBinding = SettingsOfflineDataBinding.inflate(context.layoutInflater, this, true)

    override val progressView: SeekBar? get() = viewBinding.progressView
    override val clearFiles: TextView get() = viewBinding.clearFiles
    override val synchronizeFiles: TextView get() = viewBinding.synchronizeFiles
    override val offlinePhotoIc: ImageView get() = viewBinding.offlinePhotoIc
    override val offlinePhotosText: TextView get() = viewBinding.offlinePhotosText
    override val offlinePhotoInfo: TextView get() = viewBinding.offlinePhotoInfo
    override val downloadedInfo: TextView get() = viewBinding.downloadedInfo
    override val offlineDataRoot: ViewGroup get() = viewBinding.offlineDataRoot
    override val errorIcon: ImageView get() = viewBinding.errorIcon
    override val loadingProgress: View get() = viewBinding.loadingProgress
    override val filesSize: TextView get() = viewBinding.filesSize
    override val arrowIcon: ImageView get() = viewBinding.arrowIcon

    fun bindViewModel(
        viewModel: OfflinePanoramasViewModel,
        lifecycleOwner: LifecycleOwner,
        fileProvider: FileProvider
    ) {
        // Null states are skipped. The expanded flag is read from the view model on each state,
        // and the callback stores any change there, so the flag is kept by the view model rather
        // than by this view.
        viewModel.viewStateData.observeSkipNull(lifecycleOwner) { viewState ->
            onNewOfflineDataResponse(viewState, viewModel.isPanelExpanded) { newValue ->
                viewModel.isPanelExpanded = newValue
            }
        }
        // The icon, title and both labels come from resources and do not depend on any view state.
        bind(
            icon = R.drawable.panorama_ic,
            title = context.getString(R.string.panoramas_3d),
            infoTextViewMsg = context.getString(R.string.msg_offline_panoramas_info),
            downloadedViewMsg = context.getString(R.string.downloaded_panoramas)
        )
        // Deletion is given the fileProvider passed into bindViewModel rather than a Context.
        onDeleteClick = {
            viewModel.onDeletePhotosClicked(fileProvider)
        }
        onSynchronizeClick = {
            viewModel.onSynchronizeClicked()
        }
    }
}
