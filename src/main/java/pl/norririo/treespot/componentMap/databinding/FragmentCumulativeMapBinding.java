/*
 * Binds the cumulative map layout to typed fields. It holds a MapboxView, three ImageView and
 * TextView pairs with ids leg_1 to leg_3, and a separate legend TextView, all under a
 * CoordinatorLayout root. inflate inflates the layout and passes its root to bind. bind finds each
 * id in turn, builds the binding only when all are found, and otherwise throws naming the first
 * missing id. mapRoot and getRoot hold the same root object.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.mapbox_engine.MapboxView;
import pl.norririo.treespot.componentMap.R;

public final class FragmentCumulativeMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView leg1Image;

  @NonNull
  public final TextView leg1Text;

  @NonNull
  public final ImageView leg2Image;

  @NonNull
  public final TextView leg2Text;

  @NonNull
  public final ImageView leg3Image;

  @NonNull
  public final TextView leg3Text;

  @NonNull
  public final TextView legendText;

  /**
   * Filled in bind by casting the root, not by an id lookup, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout mapRoot;

  @NonNull
  public final MapboxView mapView;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private FragmentCumulativeMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView leg1Image, @NonNull TextView leg1Text, @NonNull ImageView leg2Image,
      @NonNull TextView leg2Text, @NonNull ImageView leg3Image, @NonNull TextView leg3Text,
      @NonNull TextView legendText, @NonNull CoordinatorLayout mapRoot,
      @NonNull MapboxView mapView) {
    this.rootView = rootView;
    this.leg1Image = leg1Image;
    this.leg1Text = leg1Text;
    this.leg2Image = leg2Image;
    this.leg2Text = leg2Text;
    this.leg3Image = leg3Image;
    this.leg3Text = leg3Text;
    this.legendText = legendText;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCumulativeMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither given container layout params nor attached, so the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCumulativeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root; passing true would return parent,
    // and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_cumulative_map, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCumulativeMapBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // If several leg views are missing, leg_1_image is the one reported, since lookups stop at
      // the first null.
      id = R.id.leg_1_image;
      ImageView leg1Image = rootView.findViewById(id);
      if (leg1Image == null) {
        break missingId;
      }

      id = R.id.leg_1_text;
      TextView leg1Text = rootView.findViewById(id);
      if (leg1Text == null) {
        break missingId;
      }

      id = R.id.leg_2_image;
      ImageView leg2Image = rootView.findViewById(id);
      if (leg2Image == null) {
        break missingId;
      }

      id = R.id.leg_2_text;
      TextView leg2Text = rootView.findViewById(id);
      if (leg2Text == null) {
        break missingId;
      }

      id = R.id.leg_3_image;
      ImageView leg3Image = rootView.findViewById(id);
      if (leg3Image == null) {
        break missingId;
      }

      id = R.id.leg_3_text;
      TextView leg3Text = rootView.findViewById(id);
      if (leg3Text == null) {
        break missingId;
      }

      id = R.id.legend_text;
      TextView legendText = rootView.findViewById(id);
      if (legendText == null) {
        break missingId;
      }

      // Cast without a lookup, so id keeps the legend_text value. A root that is not a
      // CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout mapRoot = (CoordinatorLayout) rootView;

      id = R.id.map_view;
      MapboxView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new FragmentCumulativeMapBinding((CoordinatorLayout) rootView, leg1Image, leg1Text,
          leg2Image, leg2Text, leg3Image, leg3Text, legendText, mapRoot, mapView);
    }
    // Example: if only map_view is missing, the seven view lookups and the root cast succeed, the
    // block exits at map_view, and the message ends in id/map_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
