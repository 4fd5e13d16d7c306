/*
 * Configures the shared offline-data settings panel for photographs and connects it to an
 * OfflinePhotosViewModel. One inflated binding backs every abstract view of OfflineDataView.
 * bindViewModel routes view states into the panel, and sends expand changes and button clicks back
 * to the view model. Photo deletion is handed this view's Context.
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

import pl.norririo.library.mvvm.architecture.liveData.observeSkipNull
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.databinding.SettingsOfflineDataBinding
import pl.norririo.treespot.featureSettings.viewModels.OfflinePhotosViewModel

class OfflinePhotosDataView(
    context: Context,
    attrs: AttributeSet?
) : OfflineDataView(context, attrs) {

    /**
     * Inflation attaches the layout under this view, so no separate addView call is needed.
     */
    private val viewBinding = SettingsOfflineDataBinding.inflate(context.layoutInflater, this, true)

    /**
     * Each override is a getter that reads the binding on every access instead of keeping a stored
     * copy.
     */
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

    fun bindViewModel(offlinePhotosViewModel: OfflinePhotosViewModel, lifecycleOwner: LifecycleOwner) {
        // Each non-null state is rendered with the view model's current expanded flag, and a
        // toggle from the panel is written back to isPanelExpanded.
        offlinePhotosViewModel.viewStateData.observeSkipNull(lifecycleOwner) { viewState ->
            onNewOfflineDataResponse(viewState, offlinePhotosViewModel.isPanelExpanded) { newValue ->
                offlinePhotosViewModel.isPanelExpanded = newValue
            }
        }
        // The static content (icon, title, info text and downloaded label) is resolved from string
        // and drawable resources at bind time.
        bind(
            icon = R.drawable.ic_image,
            title = context.getString(R.string.photographs),
            infoTextViewMsg = context.getString(R.string.msg_offline_photo_info),
            downloadedViewMsg = context.getString(R.string.downloaded_photos)
        )
        // The delete and synchronize handlers only forward to the view model; they run when the
        // base class invokes them.
        onDeleteClick = {
            offlinePhotosViewModel.onDeletePhotosClicked(context)
        }
        onSynchronizeClick = {
            offlinePhotosViewModel.onSynchronizeClicked()
        }
    }
}
