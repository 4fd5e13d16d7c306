/*
 * Binds the trip-list layout, a search view, an empty-list text, a CollapsingFilterView and a
 * TripList under a ConstraintLayout root. inflate loads the layout and optionally adds the root to
 * a parent, then bind resolves the four views in order. The instance is created only when every
 * view is present; otherwise a NullPointerException names the first ID not found.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.CollapsingFilterView;
import pl.norririo.treespot.guideCommon.trip.list.TripList;
import pl.norririo.treespot.rowerowaMalopolska.R;

public final class FragmentTripListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView bottomSearchView;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final CollapsingFilterView filterView;

  /**
   * Typed as TripList although its ID is recycler_view, so the view inflated for that ID must be a
   * TripList for the assignment to hold.
   */
  @NonNull
  public final TripList recyclerView;

  private FragmentTripListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView bottomSearchView, @NonNull TextView emptyList,
      @NonNull CollapsingFilterView filterView, @NonNull TripList recyclerView) {
    this.rootView = rootView;
    this.bottomSearchView = bottomSearchView;
    this.emptyList = emptyList;
    this.filterView = filterView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the root's layout attributes be read against it,
    // while the layout root is still what gets returned to bind.
    View root = inflater.inflate(R.layout.fragment_trip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.bottom_search_view;
      SearchView bottomSearchView = rootView.findViewById(id);
      if (bottomSearchView == null) {
        break missingId;
      }

      id = R.id.empty_list;
      TextView emptyList = rootView.findViewById(id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.filter_view;
      CollapsingFilterView filterView = rootView.findViewById(id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      TripList recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast runs last, after all lookups, so a missing view is reported before any
      // mismatch in the root's type.
      return new FragmentTripListBinding((ConstraintLayout) rootView, bottomSearchView, emptyList,
          filterView, recyclerView);
    }
    // id holds the ID of the view whose lookup returned null. For example, a layout without the
    // filter view reports the name of R.id.filter_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
