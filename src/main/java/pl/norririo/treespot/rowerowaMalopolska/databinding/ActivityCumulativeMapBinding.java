/*
 * Binds the cumulative map screen: a DrawerLayout root with a bottom sheet, an included drawer, a
 * user location button, two linear containers and three image buttons. The inflate overloads
 * produce the root, and bind resolves every child in sequence, mixing a root cast and a nested
 * drawer binding among the id lookups. The first absent view stops the pass, and its resource name
 * goes into a NullPointerException. The finished binding holds the root under both getRoot and
 * cumulativeMapRoot.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.library.mapButtonsLibrary.userLocation.UserLocationButton;
import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding;
import pl.norririo.treespot.rowerowaMalopolska.R;

public final class ActivityCumulativeMapBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  /**
   * The same DrawerLayout instance as getRoot(), taken by casting the root, not by an id lookup.
   */
  @NonNull
  public final DrawerLayout cumulativeMapRoot;

  /**
   * Nested binding over the layout_drawer child; its required views are verified inside
   * LayoutDrawerBinding.bind during this bind.
   */
  @NonNull
  public final LayoutDrawerBinding layoutDrawer;

  @NonNull
  public final UserLocationButton locationButton;

  @NonNull
  public final LinearLayout mapFilterLayout;

  @NonNull
  public final LinearLayout mapLocationLayout;

  @NonNull
  public final ImageButton mapPoiFilterButton;

  @NonNull
  public final ImageButton mapTripFilterButton;

  @NonNull
  public final ImageButton routeFindingButton;

  private ActivityCumulativeMapBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull DrawerLayout cumulativeMapRoot,
      @NonNull LayoutDrawerBinding layoutDrawer, @NonNull UserLocationButton locationButton,
      @NonNull LinearLayout mapFilterLayout, @NonNull LinearLayout mapLocationLayout,
      @NonNull ImageButton mapPoiFilterButton, @NonNull ImageButton mapTripFilterButton,
      @NonNull ImageButton routeFindingButton) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cumulativeMapRoot = cumulativeMapRoot;
    this.layoutDrawer = layoutDrawer;
    this.locationButton = locationButton;
    this.mapFilterLayout = mapFilterLayout;
    this.mapLocationLayout = mapLocationLayout;
    this.mapPoiFilterButton = mapPoiFilterButton;
    this.mapTripFilterButton = mapTripFilterButton;
    this.routeFindingButton = routeFindingButton;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCumulativeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCumulativeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching returns the DrawerLayout root needed by the
    // casts in bind; addView afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cumulative_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCumulativeMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottom_sheet is checked before the root cast, so on a root that lacks this view the
      // NullPointerException wins over any ClassCastException.
      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      // Cast placed between lookups: once bottom_sheet is found, a root that is not a DrawerLayout
      // throws here, before layout_drawer is looked up.
      DrawerLayout cumulativeMapRoot = (DrawerLayout) rootView;

      id = R.id.layout_drawer;
      View layoutDrawer = rootView.findViewById(id);
      if (layoutDrawer == null) {
        break missingId;
      }
      // Runs before the remaining button lookups, so a view absent inside the drawer is reported
      // by the nested bind even if, say, location_button is also missing.
      LayoutDrawerBinding binddLayoutDrawer = LayoutDrawerBinding.bind(layoutDrawer);

      id = R.id.location_button;
      // The assignment to UserLocationButton casts the found view; an item with this id but a
      // different type throws ClassCastException instead of breaking out.
      UserLocationButton locationButton = rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.map_filter_layout;
      LinearLayout mapFilterLayout = rootView.findViewById(id);
      if (mapFilterLayout == null) {
        break missingId;
      }

      id = R.id.map_location_layout;
      LinearLayout mapLocationLayout = rootView.findViewById(id);
      if (mapLocationLayout == null) {
        break missingId;
      }

      id = R.id.map_poi_filter_button;
      ImageButton mapPoiFilterButton = rootView.findViewById(id);
      if (mapPoiFilterButton == null) {
        break missingId;
      }

      id = R.id.map_trip_filter_button;
      ImageButton mapTripFilterButton = rootView.findViewById(id);
      if (mapTripFilterButton == null) {
        break missingId;
      }

      // Final lookup: this id is reported only when all earlier views, including the drawer's
      // nested views, were found.
      id = R.id.route_finding_button;
      ImageButton routeFindingButton = rootView.findViewById(id);
      if (routeFindingButton == null) {
        break missingId;
      }

      // rootView is cast again for the constructor, giving the same object already stored in
      // cumulativeMapRoot.
      return new ActivityCumulativeMapBinding((DrawerLayout) rootView, bottomSheet, cumulativeMapRoot,
          binddLayoutDrawer, locationButton, mapFilterLayout, mapLocationLayout, mapPoiFilterButton,
          mapTripFilterButton, routeFindingButton);
    }
    // id still holds the value from the failed step; for example, if map_filter_layout is absent,
    // the message names that id and none of the later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
