/*
 * Binds the share dialog layout, a CardView root holding two TextViews, to typed fields. inflate
 * passes the inflated root to bind, which needs both ids and otherwise throws naming the first one
 * it cannot find.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentMap.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView openGoogleMaps;

  @NonNull
  public final TextView shareLocation;

  /**
   * Private, so instances come only through bind after both views were found.
   */
  private DialogShareBinding(@NonNull CardView rootView, @NonNull TextView openGoogleMaps,
      @NonNull TextView shareLocation) {
    this.rootView = rootView;
    this.openGoogleMaps = openGoogleMaps;
    this.shareLocation = shareLocation;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated root, not parent, is returned and handed to bind; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // open_google_maps is checked first, so if both views are missing only its name appears in
      // the message.
      id = R.id.open_google_maps;
      TextView openGoogleMaps = rootView.findViewById(id);
      if (openGoogleMaps == null) {
        break missingId;
      }

      id = R.id.share_location;
      TextView shareLocation = rootView.findViewById(id);
      if (shareLocation == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a CardView, even when both ids are
      // present.
      return new DialogShareBinding((CardView) rootView, openGoogleMaps, shareLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
