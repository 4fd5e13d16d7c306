/*
 * Image view that shows a compass image, taken from the compassImageSource attribute of the
 * UserLocationButton styleable, or the library's compass_arrow drawable when the attribute is not
 * set.
 */
package pl.norririo.library.mapButtonsLibrary.compass

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.core.content.ContextCompat
import pl.norririo.library.mapButtonsLibrary.R

class CompassButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    private val compassDrawable: Drawable

    init {
        val typeArray = getContext().obtainStyledAttributes(attrs, R.styleable.UserLocationButton)
        try {
            compassDrawable = typeArray.getDrawable(R.styleable.UserLocationButton_compassImageSource)
                ?: ContextCompat.getDrawable(context, R.drawable.compass_arrow)!!
        } finally {
            // Recycling in finally releases the TypedArray even if the drawable lookup throws.
            typeArray.recycle()
        }

        setImageDrawable(compassDrawable)
    }
}
