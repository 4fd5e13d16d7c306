/*
 * Binds the address text, category image, item image and name text of the row_thumbnail_place
 * layout to its MaterialCardView root. inflate builds the view tree and calls bind on it. bind
 * looks up the four children by id in a fixed order and returns a binding only if every one
 * exists. Otherwise it throws a NullPointerException naming the first absent id.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.guideUi.R;

public final class RowThumbnailPlaceBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming root to MaterialCardView, so another root type
   * throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private RowThumbnailPlaceBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView itemAddress, @NonNull ImageView itemCategoryImage,
      @NonNull ImageView itemImage, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemAddress = itemAddress;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThumbnailPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThumbnailPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here. addView in the branch below requires
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_thumbnail_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThumbnailPlaceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // Order is address, category image, item image, name. For example, if only item_name is
    // missing, three lookups succeed and id holds R.id.item_name at the break.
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

      id = R.id.item_name;
      TextView itemName = (TextView) rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // All four views were found and cast to their declared types. A wrong class at any id would
      // have thrown ClassCastException first.
      return new RowThumbnailPlaceBinding((MaterialCardView) rootView, itemAddress,
          itemCategoryImage, itemImage, itemName);
    }
    // Resolves the id that caused the break into a package:id/entry name, so the message
    // identifies which of the four views was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
