/*
 * Wraps the trip thumbnail row layout, whose root is a card, and holds typed references to its two
 * images, its name text and a nested trip info binding. Callers either inflate the layout through
 * one of the inflate overloads or pass an already inflated card to bind. Both routes end in bind,
 * which looks up every child once and stops at the first view that is absent, throwing with that
 * view's resource name. The nested RowTripInfoBinding is bound from the item_trip_info child
 * during the same pass.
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

public final class RowThumbnailTripBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  /**
   * Bound from the item_trip_info child, so its two text views are searched under that child only,
   * not across the whole card.
   */
  @NonNull
  public final RowTripInfoBinding itemTripInfo;

  private RowThumbnailTripBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemCategoryImage, @NonNull ImageView itemImage,
      @NonNull TextView itemName, @NonNull RowTripInfoBinding itemTripInfo) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.itemTripInfo = itemTripInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowThumbnailTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThumbnailTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params for the
    // root's layout attributes while still returning the card itself, which bind casts. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.row_thumbnail_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThumbnailTripBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id at the view that failed.
    // Checks run in field order: if item_image and item_name are both absent, item_image is the
    // one reported.
    missingId: {
      id = R.id.item_category_image;
      ImageView itemCategoryImage = rootView.findViewById(id);
      if (itemCategoryImage == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_trip_info;
      View itemTripInfo = rootView.findViewById(id);
      if (itemTripInfo == null) {
        break missingId;
      }
      RowTripInfoBinding binditemTripInfo = RowTripInfoBinding.bind(itemTripInfo);

      // The cast requires the layout root to be a MaterialCardView; any other root type throws
      // ClassCastException here, not the NullPointerException below.
      return new RowThumbnailTripBinding((MaterialCardView) rootView, itemCategoryImage, itemImage,
          itemName, binditemTripInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
