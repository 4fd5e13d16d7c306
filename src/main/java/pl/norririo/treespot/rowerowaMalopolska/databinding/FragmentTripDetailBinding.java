/*
 * Binds the trip-detail screen, whose CoordinatorLayout root holds a bottom app bar, a content
 * ConstraintLayout, several image buttons, a user-location button, frames for navigation and a
 * sliding panel, and a PlaceList of points. bind resolves twelve child IDs in a fixed order and
 * builds the instance only when all are found. Eleven IDs come from this module's R class, but
 * sliding comes from the guideUi module's R, so the layout must include a view carrying that
 * module's ID. Callers reach every view through final public fields after inflate or bind returns.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.treespot.guideCommon.place.list.PlaceList;
import pl.norririo.treespot.rowerowaMalopolska.R;

public final class FragmentTripDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final FrameLayout navigationLayout;

  /**
   * Found by an ID from the guideUi module's resources, not from this module's R.
   */
  @NonNull
  public final FrameLayout sliding;

  @NonNull
  public final LinearLayout tripDetailButtonLayout;

  @NonNull
  public final ImageView tripDetailLayersButton;

  @NonNull
  public final UserLocationButton tripDetailLocationButton;

  @NonNull
  public final ImageView tripDetailPlacesCloseButton;

  @NonNull
  public final ImageView tripDetailPoiButton;

  /**
   * Resolved by findViewById on the root. A View matches its own ID before searching its children,
   * so if the root itself carries trip_detail_root, this field is the same object as getRoot().
   */
  @NonNull
  public final CoordinatorLayout tripDetailRoot;

  @NonNull
  public final PlaceList tripPoisRecyclerView;

  private FragmentTripDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView fullScreenButton, @NonNull FrameLayout navigationLayout,
      @NonNull FrameLayout sliding, @NonNull LinearLayout tripDetailButtonLayout,
      @NonNull ImageView tripDetailLayersButton, @NonNull UserLocationButton tripDetailLocationButton,
      @NonNull ImageView tripDetailPlacesCloseButton, @NonNull ImageView tripDetailPoiButton,
      @NonNull CoordinatorLayout tripDetailRoot, @NonNull PlaceList tripPoisRecyclerView) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.contentLayout = contentLayout;
    this.fullScreenButton = fullScreenButton;
    this.navigationLayout = navigationLayout;
    this.sliding = sliding;
    this.tripDetailButtonLayout = tripDetailButtonLayout;
    this.tripDetailLayersButton = tripDetailLayersButton;
    this.tripDetailLocationButton = tripDetailLocationButton;
    this.tripDetailPlacesCloseButton = tripDetailPlacesCloseButton;
    this.tripDetailPoiButton = tripDetailPoiButton;
    this.tripDetailRoot = tripDetailRoot;
    this.tripPoisRecyclerView = tripPoisRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the returned view is the layout root that bind
    // expects. A caller who passes attachToParent true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.fragment_trip_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.full_screen_button;
      ImageView fullScreenButton = rootView.findViewById(id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      FrameLayout navigationLayout = rootView.findViewById(id);
      if (navigationLayout == null) {
        break missingId;
      }

      // Uses the fully qualified guideUi R class because the sliding ID is declared there. A plain
      // R.id lookup would refer to this module's resources instead.
      id = pl.norririo.treespot.guideUi.R.id.sliding;
      FrameLayout sliding = rootView.findViewById(id);
      if (sliding == null) {
        break missingId;
      }

      id = R.id.trip_detail_button_layout;
      LinearLayout tripDetailButtonLayout = rootView.findViewById(id);
      if (tripDetailButtonLayout == null) {
        break missingId;
      }

      id = R.id.trip_detail_layers_button;
      ImageView tripDetailLayersButton = rootView.findViewById(id);
      if (tripDetailLayersButton == null) {
        break missingId;
      }

      id = R.id.trip_detail_location_button;
      UserLocationButton tripDetailLocationButton = rootView.findViewById(id);
      if (tripDetailLocationButton == null) {
        break missingId;
      }

      id = R.id.trip_detail_places_close_button;
      ImageView tripDetailPlacesCloseButton = rootView.findViewById(id);
      if (tripDetailPlacesCloseButton == null) {
        break missingId;
      }

      id = R.id.trip_detail_poi_button;
      ImageView tripDetailPoiButton = rootView.findViewById(id);
      if (tripDetailPoiButton == null) {
        break missingId;
      }

      id = R.id.trip_detail_root;
      CoordinatorLayout tripDetailRoot = rootView.findViewById(id);
      if (tripDetailRoot == null) {
        break missingId;
      }

      id = R.id.trip_pois_recycler_view;
      PlaceList tripPoisRecyclerView = rootView.findViewById(id);
      if (tripPoisRecyclerView == null) {
        break missingId;
      }

      // Built only after all twelve lookups succeed. The cast throws ClassCastException if the
      // root passed to bind is not a CoordinatorLayout.
      return new FragmentTripDetailBinding((CoordinatorLayout) rootView, bottomAppBar,
          contentLayout, fullScreenButton, navigationLayout, sliding, tripDetailButtonLayout,
          tripDetailLayersButton, tripDetailLocationButton, tripDetailPlacesCloseButton,
          tripDetailPoiButton, tripDetailRoot, tripPoisRecyclerView);
    }
    // getResourceName turns the failing ID into its resource name, including the guideUi module's
    // ID when sliding is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
