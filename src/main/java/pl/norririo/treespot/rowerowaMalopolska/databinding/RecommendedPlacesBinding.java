/*
 * Binds the recommended_places layout: a label, a see-more button and a PlaceList. The root is
 * also exposed as recommendedListLayout. inflate creates the tree and bind checks three IDs in
 * order, throwing for the first one not found. The layout field is not looked up at all; it is the
 * root itself.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.guideCommon.place.list.PlaceList;
import pl.norririo.treespot.rowerowaMalopolska.R;

/**
 * Only bind builds instances, so every field is non-null.
 */
public final class RecommendedPlacesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView recommendedListLabel;

  /**
   * This holds the same object as rootView, taken from the cast in bind and not found by ID, so it
   * can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout recommendedListLayout;

  @NonNull
  public final MaterialButton recommendedListSeeMoreButton;

  @NonNull
  public final PlaceList recommendedPlacesList;

  private RecommendedPlacesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView recommendedListLabel, @NonNull ConstraintLayout recommendedListLayout,
      @NonNull MaterialButton recommendedListSeeMoreButton,
      @NonNull PlaceList recommendedPlacesList) {
    this.rootView = rootView;
    this.recommendedListLabel = recommendedListLabel;
    this.recommendedListLayout = recommendedListLayout;
    this.recommendedListSeeMoreButton = recommendedListSeeMoreButton;
    this.recommendedPlacesList = recommendedPlacesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendedPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendedPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the result the layout root itself, which bind casts and also
    // stores as recommendedListLayout.
    View root = inflater.inflate(R.layout.recommended_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendedPlacesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and its ID is reported below.
    int id;
    missingId: {
      // The order of checks is label, then button, then list; the earliest one absent is the one
      // reported.
      id = R.id.recommended_list_label;
      TextView recommendedListLabel = rootView.findViewById(id);
      if (recommendedListLabel == null) {
        break missingId;
      }

      // No lookup or null check is done here: the root is cast directly, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout recommendedListLayout = (ConstraintLayout) rootView;

      id = R.id.recommended_list_see_more_button;
      MaterialButton recommendedListSeeMoreButton = rootView.findViewById(id);
      if (recommendedListSeeMoreButton == null) {
        break missingId;
      }

      id = R.id.recommended_places_list;
      PlaceList recommendedPlacesList = rootView.findViewById(id);
      if (recommendedPlacesList == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as recommendedListLayout.
      return new RecommendedPlacesBinding((ConstraintLayout) rootView, recommendedListLabel,
          recommendedListLayout, recommendedListSeeMoreButton, recommendedPlacesList);
    }
    // id names the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
