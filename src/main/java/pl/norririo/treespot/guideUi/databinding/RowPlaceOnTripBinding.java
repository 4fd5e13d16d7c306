/*
 * Binds the item image and item name of the row_place_on_trip layout to its CardView root. inflate
 * builds the tree and passes the root to bind. bind resolves the two children by id and throws
 * naming the first missing one. A returned binding therefore always holds both views, and the
 * private constructor leaves bind as the only source of instances.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.guideUi.R;

public final class RowPlaceOnTripBinding implements ViewBinding {
  /**
   * Typed as the AndroidX CardView. bind casts the root to it, so another root class throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private RowPlaceOnTripBinding(@NonNull CardView rootView, @NonNull ImageView itemImage,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlaceOnTripBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlaceOnTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching is done by addView below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_place_on_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlaceOnTripBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // item_image is checked before item_name, so it is the one reported when both are absent.
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = (ImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = (TextView) rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // Both children were present with the cast types. A wrong class would have raised
      // ClassCastException at its lookup.
      return new RowPlaceOnTripBinding((CardView) rootView, itemImage, itemName);
    }
    // Resolves the id from the break into a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
