/*
 * Binds the saved-trips list layout: a search view, empty and error text views, a
 * RouteInformationList, a progress bar and a tip frame, all under a ConstraintLayout root.
 * Inflation and binding follow one path: inflate loads the layout resource, optionally adds the
 * root to a parent, then hands it to bind. bind finds each view by ID in a fixed order and builds
 * the instance only when all six are present. The fields are final and public, so callers read the
 * views directly and cannot swap them.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.rowerowaMalopolska.R;
import pl.norririo.treespot.rowerowaMalopolska.ui.guide.savedTrips.list.RouteInformationList;

public final class FragmentSavedTripsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView bottomSearchView;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final TextView errorView;

  /**
   * Declared as RouteInformationList although its ID is recycler_view, so the layout must use that
   * class, or a subclass of it, for this ID.
   */
  @NonNull
  public final RouteInformationList recyclerView;

  @NonNull
  public final ProgressBar savedTripsProgress;

  @NonNull
  public final FrameLayout tipLayout;

  private FragmentSavedTripsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView bottomSearchView, @NonNull TextView emptyList,
      @NonNull TextView errorView, @NonNull RouteInformationList recyclerView,
      @NonNull ProgressBar savedTripsProgress, @NonNull FrameLayout tipLayout) {
    this.rootView = rootView;
    this.bottomSearchView = bottomSearchView;
    this.emptyList = emptyList;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.savedTripsProgress = savedTripsProgress;
    this.tipLayout = tipLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedTripsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedTripsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, whatever
    // parent is given. The optional add below then puts that same root into the parent.
    View root = inflater.inflate(R.layout.fragment_saved_trips_list, parent, false);
    // A true flag with a null parent fails on the addView call, before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedTripsListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookup order sets which ID is reported when several views are missing. For example, if
    // both the search view and the progress bar are absent, only bottom_search_view is named.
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

      id = R.id.error_view;
      TextView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RouteInformationList recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saved_trips_progress;
      ProgressBar savedTripsProgress = rootView.findViewById(id);
      if (savedTripsProgress == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      FrameLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      // The root cast is only tried after every child is found. A root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view exception.
      return new FragmentSavedTripsListBinding((ConstraintLayout) rootView, bottomSearchView,
          emptyList, errorView, recyclerView, savedTripsProgress, tipLayout);
    }
    // id still holds the ID of the failed lookup, because each step assigns it just before its
    // findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
