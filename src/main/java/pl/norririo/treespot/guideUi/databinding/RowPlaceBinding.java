/*
 * Binds the six children of the row_place layout to its MaterialCardView root. Those children are
 * an address and a name text view, a category image and an item image, a LocationView and a
 * LinearLayout named text_layout. inflate builds the tree and calls bind. bind resolves each child
 * by id in a fixed order and returns a binding only when all six exist. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.guideUi.R;

public final class RowPlaceBinding implements ViewBinding {
  /**
   * getRoot returns this card. bind casts the incoming root to MaterialCardView, so another root
   * type throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  /**
   * Typed as LocationView, so bind's cast throws ClassCastException if the view at
   * item_location_info is any other class.
   */
  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  /**
   * text_layout is held as a LinearLayout container, so the caller can reach it as a whole as well
   * as the text views.
   */
  @NonNull
  public final LinearLayout textLayout;

  private RowPlaceBinding(@NonNull MaterialCardView rootView, @NonNull TextView itemAddress,
      @NonNull ImageView itemCategoryImage, @NonNull ImageView itemImage,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.itemAddress = itemAddress;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only guides layout params here. The branch below calls addView on it, so it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPlaceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // Lookups run address, category image, item image, location, name, text_layout. For example,
    // if item_image and item_name are both missing, the break happens at item_image and later ids
    // are never searched.
    missingId: {
      id = R.id.item_address;
      TextView itemAddress = (TextView) rootView.findViewById(id);
      if (itemAddress == null) {
        break missingId;
      }

      id = R.id.item_category_image;
      ImageView itemCategoryImage = (ImageView) rootView.findViewById(id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = (ImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_location_info;
      LocationView itemLocationInfo = (LocationView) rootView.findViewById(id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = (TextView) rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = (LinearLayout) rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      // All six views were found and cast. A mismatched class at any id would have thrown
      // ClassCastException before this point.
      return new RowPlaceBinding((MaterialCardView) rootView, itemAddress, itemCategoryImage,
          itemImage, itemLocationInfo, itemName, textLayout);
    }
    // The id left at the break becomes a package:id/entry name, so the message says which of the
    // six views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
