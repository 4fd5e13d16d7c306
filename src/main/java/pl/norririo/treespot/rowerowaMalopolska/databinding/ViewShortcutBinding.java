/*
 * Binds the shortcut view's arrow, icon and name children for a layout whose views are inflated
 * straight into a caller-supplied parent. The parent then serves as the binding root, and bind
 * checks the three children by id, throwing a NullPointerException naming the first one that is
 * missing.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.norririo.treespot.rowerowaMalopolska.R;

public final class ViewShortcutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView shortcutArrow;

  @NonNull
  public final ImageView shortcutIcon;

  @NonNull
  public final TextView shortcutName;

  private ViewShortcutBinding(@NonNull View rootView, @NonNull ImageView shortcutArrow,
      @NonNull ImageView shortcutIcon, @NonNull TextView shortcutName) {
    this.rootView = rootView;
    this.shortcutArrow = shortcutArrow;
    this.shortcutIcon = shortcutIcon;
    this.shortcutName = shortcutName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before anything is
    // inflated; this class offers no inflate overload without a parent.
    Objects.requireNonNull(parent, "parent");
    // With a parent given, this two-argument inflate attaches the inflated views to it, so they
    // become children of parent rather than a separate root that is returned.
    inflater.inflate(R.layout.view_shortcut, parent);
    // Binding on parent means getRoot returns the caller's parent, and the lookups search all of
    // parent, not only the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static ViewShortcutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.shortcut_arrow;
      ImageView shortcutArrow = rootView.findViewById(id);
      if (shortcutArrow == null) {
        break missingId;
      }

      id = R.id.shortcut_icon;
      ImageView shortcutIcon = rootView.findViewById(id);
      if (shortcutIcon == null) {
        break missingId;
      }

      id = R.id.shortcut_name;
      TextView shortcutName = rootView.findViewById(id);
      if (shortcutName == null) {
        break missingId;
      }

      return new ViewShortcutBinding(rootView, shortcutArrow, shortcutIcon, shortcutName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
