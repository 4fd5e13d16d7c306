/*
 * Drawer menu entry that inflates its own layout into itself. It fills the image and label from
 * the DrawerMenuButton styleable attributes given in XML.
 */
package pl.norririo.treespot.commonUi.drawer

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonUi.databinding.DrawerButtonBinding

class DrawerButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {

        // Passing this with attachToParent true makes the inflated views direct children of this
        // ConstraintLayout.
        val binding =
            DrawerButtonBinding.inflate(
                layoutInflater,
                this,
                true
            )

        // When built from code without attributes, the image and text stay as the layout defines
        // them.
        if (attrs != null) {

            val attributes = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.DrawerMenuButton
            )
            try {
                val introDrawable =
                    attributes.getDrawable(R.styleable.DrawerMenuButton_buttonImageSource)
                val introText = attributes.getString(R.styleable.DrawerMenuButton_buttonText)

                // An attribute left out yields null, which clears the image or the text.
                binding.introDrawable.setImageDrawable(introDrawable)
                binding.introText.setText(introText)

            } finally {
                // Recycling in finally returns the TypedArray even if a lookup throws.
                attributes.recycle()
            }


        }
    }
}
