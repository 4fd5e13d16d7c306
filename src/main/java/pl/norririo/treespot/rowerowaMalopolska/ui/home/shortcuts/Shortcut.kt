/*
 * Bundles a label string resource, an icon and a click action for one home shortcut.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts

import pl.norririo.library.photo_utils_library.Photo

class Shortcut(
  val nameRes: Int,
  val icon: Photo,
  val onClick: () -> Unit,
)
