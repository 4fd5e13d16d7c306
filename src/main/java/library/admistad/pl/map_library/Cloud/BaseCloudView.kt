/*
 * Builds a cloud's view by stacking one view per item vertically, made by the subclass.
 */
package library.admistad.pl.map_library.Cloud

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * Cloud built of one view per item, made by [prepareView] and stacked one under another.
 */
abstract class BaseCloudView<T>(container: FrameLayout) : AbsCloudView<T>(container) {

    abstract fun prepareView(item: T): View

    override fun createView(): View {
        // A single item's view is returned unwrapped; an empty list gives an empty LinearLayout.
        if (items.size == 1) return prepareView(items[0])
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Items appear from top to bottom in list order.
            items.forEach { addView(prepareView(it)) }
        }
    }
}
