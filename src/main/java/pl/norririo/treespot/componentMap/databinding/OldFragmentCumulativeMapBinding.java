/*
 * Binds a layout whose CoordinatorLayout root holds a ConstraintLayout, a UserLocationButton, an
 * ImageButton and a ControlledMapView. The inflate methods create the layout and pass the root to
 * bind. bind resolves the four ids in turn and reuses the root as mapRoot, so mapRoot and
 * getRoot() return the same object. A single absent id aborts binding with an exception naming it.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.treespot.componentMap.R;

public final class OldFragmentCumulativeMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final ImageButton mapLayerButton;

  @NonNull
  public final CoordinatorLayout mapRoot;

  @NonNull
  public final ControlledMapView mapView;

  /**
   * The constructor is private and is called only by bind once all four lookups are non-null, so
   * none of the fields can be null.
   */
  private OldFragmentCumulativeMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull UserLocationButton locationButton,
      @NonNull ImageButton mapLayerButton, @NonNull CoordinatorLayout mapRoot,
      @NonNull ControlledMapView mapView) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.locationButton = locationButton;
    this.mapLayerButton = mapLayerButton;
    this.mapRoot = mapRoot;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OldFragmentCumulativeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OldFragmentCumulativeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent. The root is attached
    // separately below, and parent is then required to be non-null.
    View root = inflater.inflate(R.layout.old_fragment_cumulative_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OldFragmentCumulativeMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.location_button;
      // The assignment casts the result to UserLocationButton. A view that has this id but is of
      // another class fails with ClassCastException, not with the missing-view error.
      UserLocationButton locationButton = rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_layer_button;
      ImageButton mapLayerButton = rootView.findViewById(id);
      if (mapLayerButton == null) {
        break missingId;
      }

      // The root cast takes the place of a lookup for mapRoot. If the layout's root is not a
      // CoordinatorLayout, bind throws ClassCastException here, before the map view is searched
      // for.
      CoordinatorLayout mapRoot = (CoordinatorLayout) rootView;

      // The map view is the last lookup. If it is missing, the message names map_view even though
      // the three earlier views were found.
      id = R.id.map_view;
      ControlledMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new OldFragmentCumulativeMapBinding((CoordinatorLayout) rootView, constraintLayout,
          locationButton, mapLayerButton, mapRoot, mapView);
    }
    // Reached only after a break, with id holding the failing id. getResourceName converts it into
    // a package:id/entry name, and that name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
