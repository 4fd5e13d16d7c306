/*
 * Binds the child views of the layout_trip_detail_name layout. One of them, item_trip_info, is
 * wrapped in a nested RowTripInfoBinding rather than kept as a plain view. Both inflate overloads
 * inflate the layout without attaching it in the inflater, optionally add it to the parent, and
 * pass the root to bind. bind checks each ID in order and exits through the labeled block to throw
 * for the first one not found. The nested binding is built partway through those checks.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.LocationView;
import pl.norririo.treespot.guideUi.databinding.RowTripInfoBinding;
import pl.norririo.treespot.rowerowaMalopolska.R;

/**
 * Instances come only from bind, so all six fields are set and non-null.
 */
public final class LayoutTripDetailNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LocationView itemLocationInfo;

  @NonNull
  public final TextView itemName;

  /**
   * This field is a binding object over the included row, not a View. Its own fields reach the
   * row's children.
   */
  @NonNull
  public final RowTripInfoBinding itemTripInfo;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final ImageView tripDetailCategoryImage;

  /**
   * The field is typed as a plain View, so any view class is accepted under trip_detail_drag_view.
   */
  @NonNull
  public final View tripDetailDragView;

  private LayoutTripDetailNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocationView itemLocationInfo, @NonNull TextView itemName,
      @NonNull RowTripInfoBinding itemTripInfo, @NonNull LinearLayout textLayout,
      @NonNull ImageView tripDetailCategoryImage, @NonNull View tripDetailDragView) {
    this.rootView = rootView;
    this.itemLocationInfo = itemLocationInfo;
    this.itemName = itemName;
    this.itemTripInfo = itemTripInfo;
    this.textLayout = textLayout;
    this.tripDetailCategoryImage = tripDetailCategoryImage;
    this.tripDetailDragView = tripDetailDragView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTripDetailNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTripDetailNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the returned View is the layout root that bind
    // expects, not the parent.
    View root = inflater.inflate(R.layout.layout_trip_detail_name, parent, false);
    // Attaching calls parent.addView, so this path depends on parent being non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTripDetailNameBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and its ID is reported below.
    int id;
    missingId: {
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
      // Only the presence of the included row's root is checked here. Its inner views are left to
      // RowTripInfoBinding.bind.
      View itemTripInfo = rootView.findViewById(id);
      if (itemTripInfo == null) {
        break missingId;
      }
      // This runs before the remaining lookups. If text_layout is absent later, this nested
      // binding has already been built, and is then dropped when the exception is thrown.
      RowTripInfoBinding binditemTripInfo = RowTripInfoBinding.bind(itemTripInfo);

      id = R.id.text_layout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.trip_detail_category_image;
      ImageView tripDetailCategoryImage = rootView.findViewById(id);
      if (tripDetailCategoryImage == null) {
        break missingId;
      }

      id = R.id.trip_detail_drag_view;
      View tripDetailDragView = rootView.findViewById(id);
      if (tripDetailDragView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. The nested binding, not the raw View,
      // is what gets stored.
      return new LayoutTripDetailNameBinding((ConstraintLayout) rootView, itemLocationInfo,
          itemName, binditemTripInfo, textLayout, tripDetailCategoryImage, tripDetailDragView);
    }
    // id names the first ID whose lookup came back null. This includes item_trip_info, whose check
    // runs before the nested bind call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
