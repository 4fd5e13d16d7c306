package library.admistad.pl.map_library.ControlledMapView

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import pl.norririo.library.view_utils_library.dip
import pl.norririo.library.view_utils_library.textColor

class OsmLabel(context: Context) : AppCompatTextView(context) {
    fun addToContainer(frameLayout: FrameLayout, margin: Int = context.dip(8)) {
        frameLayout.addView(this)
        // Set after addView, these parameters replace the ones the container assigned.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.END or Gravity.BOTTOM
            setMargins(margin, margin, margin, margin)
        }
        text = Html.fromHtml("<a href=\"https://www.openstreetmap.org/copyright\">©OpenStreetMap</a> contributors")
        linksClickable = true
        setLinkTextColor(Color.BLUE)

        // Without this movement method the link is styled but taps do not open it.
        movementMethod = LinkMovementMethod.getInstance()


        textColor = Color.BLACK
    }

}
