/*
 * Fluent builder for a photo pager. The placeholder, auto-scroll and content description are each
 * optional, and auto-scroll is off by default.
 */
package pl.norririo.library.photopager

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Collects the pager settings; build puts them into the arguments of a new [PagerFragment].
 */
class PagerBuilder {

    /**
     * Null leaves the pager without a placeholder, since newInstance stores only values that were
     * set.
     */
    @DrawableRes
    private var placeholderRes: Int? = null
    private var scrollable: Boolean = false
    /**
     * Zero by default; the fragment reads it only when scrollable is true.
     */
    private var autoScrollInterval: Long = 0L

    @StringRes
    private var contentDescriptionRes: Int? = null

    fun setPlaceholder(@DrawableRes placeholderRes: Int) = apply {
        this.placeholderRes = placeholderRes
    }

    /**
     * With scrollable true the pager moves to the next photo every autoScrollInterval
     * milliseconds, going back to the first one after the last.
     */
    fun setScrollable(scrollable: Boolean, autoScrollInterval: Long) = apply {
        this.scrollable = scrollable
        this.autoScrollInterval = autoScrollInterval
    }

    /**
     * Each page reads as this string followed by its one-based number.
     */
    fun setContentDescription(@StringRes contentDescriptionRes: Int) = apply {
        this.contentDescriptionRes = contentDescriptionRes
    }

    /**
     * Photos are not part of the build; the fragment starts with an empty list until load is
     * called.
     */
    fun build(): PagerFragment =
        PagerFragment.newInstance(placeholderRes, scrollable, autoScrollInterval, contentDescriptionRes)
}
