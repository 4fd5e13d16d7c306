/*
 * Gives typed access to the single ControlledMapView in the fragment_trip_map layout, along with
 * its ConstraintLayout root. inflate builds the layout and passes the root to bind. bind looks up
 * map_view and either wraps it with the root or throws naming the missing id.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import library.admistad.pl.map_library.ControlledMapView.ControlledMapView;

import pl.norririo.treespot.guideUi.R;

public final class FragmentTripMapBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ControlledMapView mapView;

  private FragmentTripMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ControlledMapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here. When attachToParent is true the branch below calls
    // addView on it, so it must then be non-null.
    View root = inflater.inflate(R.layout.fragment_trip_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripMapBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id left in id.
    int id;
    missingId: {
      id = R.id.map_view;
      // The cast throws ClassCastException if the view at map_view is not a ControlledMapView. A
      // null result falls through to the break instead.
      ControlledMapView mapView = (ControlledMapView) rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      return new FragmentTripMapBinding((ConstraintLayout) rootView, mapView);
    }
    // Resolves the missing map_view id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
