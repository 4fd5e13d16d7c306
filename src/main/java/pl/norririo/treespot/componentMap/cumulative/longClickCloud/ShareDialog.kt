/*
 * Dialog with two choices, sharing the location or opening it in maps. The tapped choice is
 * reported through onButtonClick as a DialogShareType, and then the dialog dismisses itself.
 */
package pl.norririo.treespot.componentMap.cumulative.longClickCloud

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.componentMap.R

class ShareDialog(context: Context) : Dialog(context) {

    /**
     * Optional; if it is null, a tap only dismisses the dialog.
     */
    var onButtonClick: ((DialogShareType) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_share)

        // The !! makes a layout without this id fail here with a NullPointerException.
        findViewById<TextView>(R.id.share_location)!!
            .onClick {
                onButtonClick?.invoke(DialogShareType.SHARE_LOCATION)
                dismiss()
            }

        findViewById<TextView>(R.id.open_google_maps)!!
            .onClick {
                onButtonClick?.invoke(DialogShareType.OPEN_GOOGLE_MAPS)
                dismiss()
            }
    }
}
