/*
 * Binds the trip-content layout, whose root is a NestedScrollView holding text views, linear
 * panels, a photo pager frame, a PlaceList and an included name section. bind walks the views in a
 * fixed order. The included section is wrapped in its own binding through
 * LayoutTripDetailNameBinding.bind, so callers reach its children through nameLayout. The root
 * serves twice: as getRoot() and as itemDetailScrollPanel, which is taken from the root itself and
 * not looked up. Any missing ID stops bind with a NullPointerException naming that ID.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.guideCommon.place.list.PlaceList;
import pl.norririo.treespot.rowerowaMalopolska.R;

public final class FragmentTripContentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView itemDescriptionWebView;

  /**
   * Holds the same object that getRoot() returns, because bind assigns the root itself here.
   */
  @NonNull
  public final NestedScrollView itemDetailScrollPanel;

  /**
   * Holds a nested binding, not a View. Children of the included name layout are reached through
   * this object's fields.
   */
  @NonNull
  public final LayoutTripDetailNameBinding nameLayout;

  @NonNull
  public final AppCompatTextView tripDifficulty;

  @NonNull
  public final LinearLayout tripPanel;

  @NonNull
  public final FrameLayout tripPhotoPagerContainer;

  @NonNull
  public final TextView tripPicturesLabel;

  @NonNull
  public final TextView tripPlacesLabel;

  @NonNull
  public final PlaceList tripPlacesLabelRecyclerView;

  private FragmentTripContentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout infoLayout, @NonNull TextView itemDescriptionWebView,
      @NonNull NestedScrollView itemDetailScrollPanel,
      @NonNull LayoutTripDetailNameBinding nameLayout,
      @NonNull AppCompatTextView tripDifficulty, @NonNull LinearLayout tripPanel,
      @NonNull FrameLayout tripPhotoPagerContainer, @NonNull TextView tripPicturesLabel,
      @NonNull TextView tripPlacesLabel, @NonNull PlaceList tripPlacesLabelRecyclerView) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.itemDescriptionWebView = itemDescriptionWebView;
    this.itemDetailScrollPanel = itemDetailScrollPanel;
    this.nameLayout = nameLayout;
    this.tripDifficulty = tripDifficulty;
    this.tripPanel = tripPanel;
    this.tripPhotoPagerContainer = tripPhotoPagerContainer;
    this.tripPicturesLabel = tripPicturesLabel;
    this.tripPlacesLabel = tripPlacesLabel;
    this.tripPlacesLabelRecyclerView = tripPlacesLabelRecyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so that bind receives the NestedScrollView root and
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_trip_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripContentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_description_web_view;
      TextView itemDescriptionWebView = rootView.findViewById(id);
      if (itemDescriptionWebView == null) {
        break missingId;
      }

      // Casting here, before the remaining lookups, means a root that is not a NestedScrollView
      // throws ClassCastException at once. In that case a later missing ID is never reported.
      NestedScrollView itemDetailScrollPanel = (NestedScrollView) rootView;

      id = R.id.name_layout;
      View nameLayout = rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }
      // Binding the included view runs only after it is confirmed non-null. The break above
      // ensures that LayoutTripDetailNameBinding.bind never receives null.
      LayoutTripDetailNameBinding binding_nameLayout = LayoutTripDetailNameBinding.bind(nameLayout);

      id = R.id.trip_difficulty;
      AppCompatTextView tripDifficulty = rootView.findViewById(id);
      if (tripDifficulty == null) {
        break missingId;
      }

      id = R.id.trip_panel;
      LinearLayout tripPanel = rootView.findViewById(id);
      if (tripPanel == null) {
        break missingId;
      }

      id = R.id.trip_photo_pager_container;
      FrameLayout tripPhotoPagerContainer = rootView.findViewById(id);
      if (tripPhotoPagerContainer == null) {
        break missingId;
      }

      id = R.id.trip_pictures_label;
      TextView tripPicturesLabel = rootView.findViewById(id);
      if (tripPicturesLabel == null) {
        break missingId;
      }

      id = R.id.trip_places_label;
      TextView tripPlacesLabel = rootView.findViewById(id);
      if (tripPlacesLabel == null) {
        break missingId;
      }

      id = R.id.trip_places_label_recycler_view;
      PlaceList tripPlacesLabelRecyclerView = rootView.findViewById(id);
      if (tripPlacesLabelRecyclerView == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once, through
      // itemDetailScrollPanel, as a public field.
      return new FragmentTripContentBinding((NestedScrollView) rootView, infoLayout,
          itemDescriptionWebView, itemDetailScrollPanel, binding_nameLayout, tripDifficulty,
          tripPanel, tripPhotoPagerContainer, tripPicturesLabel, tripPlacesLabel,
          tripPlacesLabelRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
