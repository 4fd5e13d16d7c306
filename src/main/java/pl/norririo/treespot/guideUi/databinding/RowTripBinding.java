/*
 * Wraps the full trip row layout, a card holding two images, a location view, a name text, a
 * nested trip info block and a linear text container. Inflation by either overload, or a view the
 * caller already inflated, goes through bind, which resolves all six children in one pass. If a
 * child is absent, bind throws with its resource name. The nested RowTripInfoBinding is built
 * partway through, so its own required views are checked before text_layout is.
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

public final class RowTripBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemCategoryImage;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  /**
   * A nested binding over the item_trip_info child; its duration and length views must exist
   * inside that child, not elsewhere in the card.
   */
  @NonNull
  public final RowTripInfoBinding itemTripInfo;

  @NonNull
  public final LinearLayout textLayout;

  private RowTripBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemCategoryImage, @NonNull ImageView itemImage,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName,
      @NonNull RowTripInfoBinding itemTripInfo, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.itemCategoryImage = itemCategoryImage;
    this.itemImage = itemImage;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
    this.itemTripInfo = itemTripInfo;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the card root, which
    // bind casts. addView then attaches it only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.row_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that, after a break, it names the first missing view
    // rather than the last one checked.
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

      id = R.id.item_trip_info;
      View itemTripInfo = rootView.findViewById(id);
      if (itemTripInfo == null) {
        break missingId;
      }
      // Runs before the text_layout lookup, so a view absent inside the trip info block fails in
      // the nested bind. That happens even when text_layout is also absent, and the nested
      // exception is the one that propagates.
      RowTripInfoBinding binditemTripInfo = RowTripInfoBinding.bind(itemTripInfo);

      id = R.id.text_layout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      // The root must be a MaterialCardView; with a different root type the cast throws
      // ClassCastException after all lookups have succeeded.
      return new RowTripBinding((MaterialCardView) rootView, itemCategoryImage, itemImage,
          itemLocationInfo, itemName, binditemTripInfo, textLayout);
    }
    // getResourceName returns the full package:type/entry form, so the message shows which layout
    // id was expected.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
