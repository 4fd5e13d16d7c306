/*
 * Shows one Shortcut as a ConstraintLayout: it fills a name and an icon view, and forwards taps to
 * the shortcut's action.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.view_utils_library.layoutInflater
import pl.norririo.library.view_utils_library.onClick
import pl.norririo.treespot.rowerowaMalopolska.R

class ShortcutView(
  context: Context,
  val shortcut: Shortcut,
) : ConstraintLayout(context, null) {

  init {
    // Inflation must come first, because the findViewById lookups below search the children it
    // attaches to this view.
    layoutInflater.inflate(R.layout.view_shortcut, this, true)
    findViewById<TextView>(R.id.shortcut_name).setText(shortcut.nameRes)
    shortcut.icon.load(view = this).loadInto(findViewById<ImageView>(R.id.shortcut_icon))
    onClick { shortcut.onClick() }
  }
}
