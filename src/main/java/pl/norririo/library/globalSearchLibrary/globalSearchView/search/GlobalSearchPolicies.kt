/*
 * Reads the GlobalSearchView styled attributes once, at construction, and turns each integer
 * attribute into its policy enum, dimension or flag. Every property is initialized in declaration
 * order from the shared typedArray, so typedArray must stay declared first. An integer outside a
 * property's mapped range throws IllegalArgumentException from the constructor.
 */
package pl.norririo.library.globalSearchLibrary.globalSearchView.search

import android.content.Context
import android.util.AttributeSet

import pl.norririo.library.globalSearchLibrary.R
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ConfirmQueryPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnBackPressedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.OnResultSelectedPolicy
import pl.norririo.library.globalSearchLibrary.globalSearchView.configuration.ShowActionButtonPolicy
import pl.norririo.library.view_utils_library.dipF

class GlobalSearchPolicies(context: Context, attrs: AttributeSet) {
    private val typedArray =
        context.theme.obtainStyledAttributes(attrs, R.styleable.GlobalSearchView, 0, 0)

    /**
     * The mapping is written out, not taken from ordinals: 1 means DO_NOTHING and 2 means
     * REMOVE_FOCUS, the reverse of the enum's declaration order. A missing attribute gives 0,
     * which is STOP_QUEERING.
     */
    val backPressedPolicy = typedArray.getInteger(R.styleable.GlobalSearchView_backPressedPolicy, 0)
        .run {
            when (this) {
                0 -> OnBackPressedPolicy.STOP_QUEERING
                1 -> OnBackPressedPolicy.DO_NOTHING
                2 -> OnBackPressedPolicy.REMOVE_FOCUS
                else -> throw IllegalArgumentException("Back pressed policy has to be stop_queering or do_nothing")
            }
        }

    val confirmQueryPolicy = typedArray.getInteger(R.styleable.GlobalSearchView_confirmQueryPolicy, 0)
        .run {
            when (this) {
                // The default of 0 is NOT_ALLOWED, so confirmation is off unless set.
                // ConfirmQueryPolicy.prepareImeOptions then uses IME_ACTION_DONE rather than
                // IME_ACTION_SEARCH.
                0 -> ConfirmQueryPolicy.NOT_ALLOWED
                1 -> ConfirmQueryPolicy.ALLOWED
                else -> throw IllegalArgumentException("Confirm query policy has to be not_allowed or allowed")
            }
        }

    val resultSelectedPolicy = typedArray
        .getInteger(R.styleable.GlobalSearchView_onResultSelectedPolicy, 0).run {
            when (this) {
                // A missing attribute gives 0, which is SHOW_RESULT_ON_LABEL.
                0 -> OnResultSelectedPolicy.SHOW_RESULT_ON_LABEL
                1 -> OnResultSelectedPolicy.CLEAR_GLOBAL_SEARCH
                else -> throw IllegalArgumentException("Result selected policy has to be show_result or clear_global_search")
            }
        }

    val actionButtonPolicy = typedArray
        .getInteger(R.styleable.GlobalSearchView_actionButtonPolicy, 2).run {
            when (this) {
                0 -> ShowActionButtonPolicy.SHOW_SEARCH
                1 -> ShowActionButtonPolicy.SHOW_REMOVE
                2 -> ShowActionButtonPolicy.SHOW_REMOVE_AND_SEARCH
                else -> throw IllegalArgumentException("End icon policy has to be show_search or show_remove or show_remove_and_search")
            }
        }

    /**
     * getDimension returns a value from XML already converted to pixels. When the attribute is
     * absent, the fallback is context.dipF(240).
     */
    val listMaxHeight = typedArray.getDimension(
        R.styleable.GlobalSearchView_resultListHeight,
        context.dipF(240)
    )

    val enableLogging = typedArray.getBoolean(R.styleable.GlobalSearchView_enableLogging, false)
}
