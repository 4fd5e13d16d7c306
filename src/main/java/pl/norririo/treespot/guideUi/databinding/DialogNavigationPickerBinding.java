/*
 * Holds the two icon-and-label pairs of the dialog_navigation_picker layout, named
 * by_google_navigation and on_trip_navigation, plus its ConstraintLayout root. inflate turns the
 * layout into a view tree and bind resolves the four children by id. bind returns a binding only
 * when every child exists, and otherwise throws naming the first one missing. Callers reach the
 * views through the public final fields and the root through getRoot.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.guideUi.R;

public final class DialogNavigationPickerBinding implements ViewBinding {
  /**
   * getRoot returns this root. bind casts the root view to ConstraintLayout, so a different top
   * element throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView byGoogleNavigationIcon;

  @NonNull
  public final TextView byGoogleNavigationText;

  @NonNull
  public final ImageView onTripNavigationIcon;

  @NonNull
  public final TextView onTripNavigationText;

  private DialogNavigationPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView byGoogleNavigationIcon, @NonNull TextView byGoogleNavigationText,
      @NonNull ImageView onTripNavigationIcon, @NonNull TextView onTripNavigationText) {
    this.rootView = rootView;
    this.byGoogleNavigationIcon = byGoogleNavigationIcon;
    this.byGoogleNavigationText = byGoogleNavigationText;
    this.onTripNavigationIcon = onTripNavigationIcon;
    this.onTripNavigationText = onTripNavigationText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNavigationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when there is no container yet. The root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNavigationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params. Attaching happens in the branch below through
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_navigation_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNavigationPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // Checks run icon then text for by_google, then icon then text for on_trip. For example, if
    // only on_trip_navigation_text is absent, the first three lookups pass and id holds
    // R.id.on_trip_navigation_text at the break.
    missingId: {
      id = R.id.by_google_navigation_icon;
      ImageView byGoogleNavigationIcon = (ImageView) rootView.findViewById(id);
      if (byGoogleNavigationIcon == null) {
        break missingId;
      }

      id = R.id.by_google_navigation_text;
      TextView byGoogleNavigationText = (TextView) rootView.findViewById(id);
      if (byGoogleNavigationText == null) {
        break missingId;
      }

      id = R.id.on_trip_navigation_icon;
      ImageView onTripNavigationIcon = (ImageView) rootView.findViewById(id);
      if (onTripNavigationIcon == null) {
        break missingId;
      }

      id = R.id.on_trip_navigation_text;
      TextView onTripNavigationText = (TextView) rootView.findViewById(id);
      if (onTripNavigationText == null) {
        break missingId;
      }

      // Reached only with all four views present and of the cast types. A type mismatch throws
      // ClassCastException at the lookup that found it.
      return new DialogNavigationPickerBinding((ConstraintLayout) rootView,
          byGoogleNavigationIcon, byGoogleNavigationText, onTripNavigationIcon,
          onTripNavigationText);
    }
    // Converts the integer id left by the break into its package:id/entry name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
