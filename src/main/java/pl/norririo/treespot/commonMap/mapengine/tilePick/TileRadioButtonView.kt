/*
 * Custom checkable row that inflates a layout with a label and a radio control. Its own checked
 * flag is mirrored onto the radio every time the flag changes.
 */
package pl.norririo.treespot.commonMap.mapengine.tilePick

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.FrameLayout

import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.commonMap.databinding.LayoutTileRadioButtonBinding

class TileRadioButtonView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), Checkable {

    /**
     * The layout is inflated and attached to this view at construction, so the binding's children
     * exist before any setter runs.
     */
    private val binding = LayoutTileRadioButtonBinding.inflate(layoutInflater, this, true)

    var text: String = ""
        set(value) {
            binding.tileButtonText.text = value
            field = value
        }

    /**
     * This flag is the source of truth for Checkable, and the radio only displays it.
     */
    private var viewIsChecked = false

    override fun isChecked(): Boolean {
        return viewIsChecked
    }

    override fun toggle() {
        viewIsChecked = !viewIsChecked
        renderCheckbox()
    }

    override fun setChecked(checked: Boolean) {
        viewIsChecked = checked
        renderCheckbox()
    }

    private fun renderCheckbox() {
        binding.tileButtonRadio.isChecked = viewIsChecked
    }
}
