/*
 * Base card for one kind of offline data. Subclasses supply the child views, and the card shows a
 * loading, error or loaded state with file-count progress, size and an expandable panel.
 * View-model state enters through onNewOfflineDataResponse, which calls setLoading and setError,
 * then for a loaded state setSynchronized and loadSize. The private expanded flag is shared by the
 * panel click handler and that method, so the card's height animation stays in step with the
 * caller's stored panel state. bind sets the texts and click routing, and onDeleteClick and
 * onSynchronizeClick are read at click time, so they may be assigned after bind.
 */
package pl.norririo.treespot.featureSettings.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.transition.TransitionManager

import kotlin.math.abs
import kotlin.math.min

import pl.norririo.framework.core_treespot_framework.settings.viewModel.offlineData.OfflineModuleViewState
import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.hideView
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.featureSettings.R
import pl.norririo.treespot.featureSettings.binder.OfflineDataBinder

abstract class OfflineDataView constructor(context: Context, attrs: AttributeSet?) :
    CardView(context, attrs), OfflineDataBinder {

    abstract val clearFiles: TextView
    abstract val synchronizeFiles: TextView
    abstract val offlinePhotoIc: ImageView
    abstract val offlinePhotosText: TextView
    abstract val offlinePhotoInfo: TextView
    abstract val downloadedInfo: TextView
    abstract val offlineDataRoot: ViewGroup
    abstract val errorIcon: ImageView
    abstract val loadingProgress: View
    abstract val filesSize: TextView
    abstract val arrowIcon: ImageView
    /**
     * Nullable so a subclass without a seek bar can return null; every use below goes through a
     * safe call and is skipped in that case.
     */
    abstract val progressView: SeekBar?

    private var expanded = false

    /**
     * Height in pixels the expand animation grows to and the collapse starts from; it is
     * overwritten with the measured root height after each expansion.
     */
    protected open var cardHeight: Int = dip(175)

    /**
     * Invoked inside the click lambdas set in bind, so assigning these later still takes effect.
     */
    protected var onDeleteClick: (() -> Unit)? = null
    protected var onSynchronizeClick: (() -> Unit)? = null

    protected fun bind(
        @DrawableRes icon: Int,
        title: String,
        infoTextViewMsg: String,
        downloadedViewMsg: String
    ) {

        // The seek bar only displays progress, and disabling it stops the user from dragging it.
        progressView?.isEnabled = false

        clearFiles.contentDescription = context.getString(R.string.clear_2) + " " + title
        clearFiles.onClick { onDeleteClick?.invoke() }

        progressView?.contentDescription = context.getString(R.string.downloaded) + " " + title
        progressView?.contentDescription = context.getString(R.string.update) + " " + title
        synchronizeFiles.contentDescription = context.getString(R.string.synchronize) + " " + title

        synchronizeFiles.onClick { onSynchronizeClick?.invoke() }
        offlinePhotoIc.setImageResource(icon)
        offlinePhotosText.text = title
        offlinePhotoInfo.text = infoTextViewMsg
        downloadedInfo.text = downloadedViewMsg
    }

    protected open fun bindFileSize(progress: Int, formattedSize: String) {
        filesSize.text = "$progress% ($formattedSize MB)"
    }

    override fun setSynchronized(isSynchronized: Boolean) {
        synchronizeFiles.text = if (isSynchronized) {
            context.getString(R.string.turn_off_synchronization)
        } else {
            context.getString(R.string.synchronize)
        }
    }

    override fun loadSize(
        currentCount: Int,
        totalCount: Int,
        sizeInMB: Float,
        onPanelClick: (isExpanded: Boolean) -> Unit
    ) {
        // Percentage of cached files, truncated toward zero: 3 of 12 gives 25, and 2 of 3 gives
        // 66.
        val progress = (currentCount.toFloat() / totalCount.toFloat() * 100f).toInt()
        progressView?.progress = progress
        errorIcon.visibility = View.GONE
        loadingProgress.visibility = View.GONE
        showViews()

        // Small sizes keep two decimals so they do not show as 0.0: 0.05 gives "0.05", 2.34 gives
        // "2.3", and exactly 0 gives "0".
        val formattedSize = when {
            sizeInMB == 0f -> "0"
            sizeInMB < 0.1 -> String.format("%.2f", sizeInMB)
            else -> String.format("%.1f", sizeInMB)
        }

        bindFileSize(progress, formattedSize)

        // Replaces the no-op listener set while loading or on error. It toggles first, then
        // reports the new state so the owner can store it.
        offlineDataRoot.onClick {
            if (expanded) collapsePanel() else expandPanel()
            expanded = !expanded
            onPanelClick(expanded)
        }
    }

    /**
     * Grows from the collapsed 48dp to cardHeight, then switches to WRAP_CONTENT so the card fits
     * content that differs from the stored height.
     */
    private fun expandPanel() {
        animateFromTo(
            dip(48),
            cardHeight
        ) {
            this@OfflineDataView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            requestLayout()
            // Stored so the next collapse starts from the height the content actually took.
            cardHeight = offlineDataRoot.height
        }
    }

    /**
     * Collapses to 48dp with no end action, so the height stays fixed at that value.
     */
    private fun collapsePanel() {
        animateFromTo(
            cardHeight,
            dip(48)
        )
    }

    /**
     * Sets the card's layout height on every frame. deg is the fraction of the way from the
     * smaller to the larger height, so the arrow follows the height in either direction.
     */
    private fun animateFromTo(from: Int, to: Int, onEnd: () -> Unit = {}) {
        val diff = abs(from - to)
        val min = min(from, to)
        ValueAnimator.ofInt(from, to).apply {
            addUpdateListener {
                val value = it.animatedValue as Int
                layoutParams.height = value
                // Arrow turns from 90 to 270 degrees as the card grows
                val deg = (value - min).toFloat() / diff
                // With heights of 96 and 350 px, a frame at 223 px gives deg 0.5 and a rotation of
                // 180.
                arrowIcon.rotation = 90 + 180 * deg
                requestLayout()
            }
            // onEnd runs after the last frame, so the WRAP_CONTENT switch in expandPanel is not
            // overwritten by an update.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    onEnd()
                }
            })
            interpolator = FastOutSlowInInterpolator()
            duration = 300L
            start()
        }
    }

    private fun showViews() {
        arrowIcon.visibility = View.VISIBLE
        progressView?.visibility = View.VISIBLE
        filesSize.visibility = View.VISIBLE
        downloadedInfo.visibility = View.VISIBLE
    }

    /**
     * Used for the loading and error states; showViews in loadSize undoes it.
     */
    private fun hideViews() {
        arrowIcon.visibility = View.GONE
        progressView?.visibility = View.GONE
        filesSize.visibility = View.GONE
        downloadedInfo.visibility = View.GONE
    }

    protected fun onNewOfflineDataResponse(
        viewState: OfflineModuleViewState,
        panelExpanded: Boolean,
        onPanelClick: (Boolean) -> Unit
    ) {
        val isLoading = viewState.isLoading
        val hasError = viewState.isError

        // Animates the visibility changes made below; the card's parent must be a ViewGroup.
        TransitionManager.beginDelayedTransition(parent as ViewGroup)

        setLoading(isLoading)
        setError(hasError)
        // Loaded data is bound only when the state is neither loading nor failed, so loadSize's
        // click listener and the visible details appear only then.
        if (!hasError && !isLoading) {
            setSynchronized(viewState.isSynchronized)
            loadSize(viewState.filesCached, viewState.filesTotal, viewState.sizeMB, onPanelClick)
        }
        // Brings the card in line with the caller's stored state, for example after the view is
        // recreated collapsed while the model says expanded. When the two already match, this is
        // skipped, so a toggle the user just made is not animated twice.
        if (panelExpanded != this.expanded) {
            if (panelExpanded) expandPanel() else collapsePanel()
            this.expanded = panelExpanded
        }
    }

    override fun setLoading(loading: Boolean) {
        if (loading) {
            synchronizeFiles.hideView()
            clearFiles.hideView()
            loadingProgress.visibility = View.VISIBLE
            errorIcon.visibility = View.GONE
            hideViews()
            // Panel clicks do nothing while loading
            offlineDataRoot.onClick { }
        } else {
            // The other details stay hidden until loadSize shows them.
            synchronizeFiles.visibility = View.VISIBLE
            clearFiles.visibility = View.VISIBLE
        }
    }

    /**
     * A false value changes nothing; setLoading(false) and loadSize restore the loaded state.
     */
    override fun setError(error: Boolean) {
        if (error) {
            errorIcon.visibility = View.VISIBLE
            loadingProgress.visibility = View.GONE
            hideViews()
            offlineDataRoot.onClick { }
        }
    }
}
