/*
 * Vertical container whose CheckableText children behave as one choice group. Each child is
 * registered as it is added, and gets a callback. When the user checks a child, or a child arrives
 * already checked, every other registered child is unchecked and that child becomes checked.
 */
package pl.norririo.treespot.commonUi.checkableText

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class CheckableTextGroup(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    private val checkableTextList = mutableListOf<CheckableText>()
    var checked: CheckableText? = null

    init {
        this.orientation = VERTICAL
    }

    override fun addView(child: View) {
        if (child is CheckableText) {
            onNewViewAdded(child)
        } else throw IllegalArgumentException("CheckableTextGroup accept only CheckableText")

        super.addView(child)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // The standard addView(child) funnels into this overload, so the membership test stops a
        // child from being registered twice; other view types pass through unregistered.
        if (child is CheckableText && child !in checkableTextList) onNewViewAdded(child)
        super.addView(child, index, params)
    }

    private fun onNewViewAdded(view: CheckableText) {
        checkableTextList.add(view)
        val whenChecked = {
            resetOthers(view)
            checked = view
        }
        // Unchecking by the user does nothing here, so checked keeps pointing at that child.
        view.onUserChangeCheck = {
            if (it) whenChecked.invoke()
        }
        // A child added already checked takes the selection at once, clearing any earlier ones.
        if (view.isChecked) whenChecked.invoke()
    }

    private fun resetOthers(checkableText: CheckableText) {
        checkableTextList.filter { it != checkableText }.forEach {
            it.isChecked = false
        }

    }


}
