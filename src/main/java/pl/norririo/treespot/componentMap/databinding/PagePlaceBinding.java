/*
 * Binds the page_place layout, whose root is a MaterialCardView, into one object with typed
 * references to seven child views. The two inflate methods create the layout and pass the root to
 * bind. bind checks each id in turn and throws at the first missing one. Unlike several other
 * bindings, there is no field that aliases the root, so the card is reached only through
 * getRoot().
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.commonUi.Divider;
import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.componentMap.R;

public final class PagePlaceBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View categoryBg;

  @NonNull
  public final Divider divider;

  @NonNull
  public final AppCompatTextView itemAddress;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  private PagePlaceBinding(@NonNull MaterialCardView rootView, @NonNull View categoryBg,
      @NonNull Divider divider, @NonNull AppCompatTextView itemAddress,
      @NonNull ImageView itemCategoryImage, @NonNull ImageView itemImage,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.categoryBg = categoryBg;
    this.divider = divider;
    this.itemAddress = itemAddress;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returning MaterialCardView instead of View lets callers use the card's own methods without a
    // cast.
    return rootView;
  }

  @NonNull
  public static PagePlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the card itself rather than the parent. When
    // attachToParent is true, parent must be non-null so the card can be added to it afterwards.
    View root = inflater.inflate(R.layout.page_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePlaceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // categoryBg is typed as plain View, so any view class with this id is accepted.
      id = R.id.category_bg;
      View categoryBg = rootView.findViewById(id);
      if (categoryBg == null) {
        break missingId;
      }

      id = R.id.divider;
      // Divider and LocationView are classes from the commonUi package. The assignment casts to
      // them, so a view with the right id but another class throws ClassCastException instead of
      // breaking out of the block.
      Divider divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_address;
      AppCompatTextView itemAddress = rootView.findViewById(id);
      if (itemAddress == null) {
        break missingId;
      }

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

      id = R.id.item_location_info;
      LocationView itemLocationInfo = rootView.findViewById(id);
      if (itemLocationInfo == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // The root is cast to MaterialCardView only at construction time. A root of any other class
      // throws ClassCastException here, after all seven lookups have passed.
      return new PagePlaceBinding((MaterialCardView) rootView, categoryBg, divider, itemAddress,
          itemCategoryImage, itemImage, itemLocationInfo, itemName);
    }
    // Only the first failed lookup is reported. For example, a card missing both item_image and
    // item_name is reported as missing item_image, because that lookup runs earlier and breaks out
    // of the block at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
