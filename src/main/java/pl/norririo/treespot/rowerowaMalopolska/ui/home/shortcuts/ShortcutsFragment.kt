/*
 * Builds the home screen's fixed set of five shortcuts (map, places, categories, routes, settings)
 * once the view is created. It then adds a ShortcutView for each one to the shortcut_layout
 * container. Each tap calls a ShortcutsPort resolved by ParentFragmentDelegate, so the actual
 * navigation happens in whatever implements that port.
 */
package pl.norririo.treespot.rowerowaMalopolska.ui.home.shortcuts

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import pl.norririo.library.android_utils_library.ParentFragmentDelegate
import pl.norririo.library.photo_utils_library.Photo
import pl.norririo.treespot.rowerowaMalopolska.R

class ShortcutsFragment : Fragment(R.layout.fragment_shortcuts) {

  /**
   * This is a delegated property, so the port is looked up only when a tap runs a click lambda,
   * not while the list is built.
   */
  private val shortcutsPort: ShortcutsPort by ParentFragmentDelegate()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The order of the list sets the on-screen order, because the views are appended in this
    // sequence.
    val shortcuts = ArrayList<Shortcut>()
    shortcuts.add(
      Shortcut(
        nameRes = R.string.map,
        icon = Photo.Resource(resId = R.drawable.ic_map),
        onClick = { shortcutsPort.openMap() }
      )
    )
    shortcuts.add(
      Shortcut(
        nameRes = R.string.places,
        icon = Photo.Resource(resId = R.drawable.ic_places),
        onClick = { shortcutsPort.openPlaces() }
      )
    )
    shortcuts.add(
      Shortcut(
        nameRes = R.string.categories,
        icon = Photo.Resource(resId = R.drawable.ic_all_category),
        onClick = { shortcutsPort.openCategories() }
      )
    )
    shortcuts.add(
      Shortcut(
        nameRes = R.string.routes,
        icon = Photo.Resource(resId = R.drawable.ic_trips),
        onClick = { shortcutsPort.openTrips() }
      )
    )
    shortcuts.add(
      Shortcut(
        nameRes = R.string.settings,
        icon = Photo.Resource(resId = R.drawable.ic_settings),
        onClick = { shortcutsPort.openSettings() }
      )
    )
    // Each ShortcutView is appended after any children already in shortcut_layout. A recreated
    // view gets a freshly inflated layout, so the row is rebuilt rather than duplicated.
    shortcuts.map { ShortcutView(context = requireContext(), shortcut = it) }
      .forEach { shortcutView ->
        requireView().findViewById<LinearLayout>(R.id.shortcut_layout)
          .addView(shortcutView)
      }
  }
}
