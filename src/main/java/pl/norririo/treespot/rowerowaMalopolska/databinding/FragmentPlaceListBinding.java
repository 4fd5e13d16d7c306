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
import pl.norririo.treespot.guideCommon.place.list.PlaceList;
import pl.norririo.treespot.rowerowaMalopolska.R;

/**
 * View binding for fragment_place_list: search, empty-state text, filter and the place list on a
 * ConstraintLayout root.
 */
public final class FragmentPlaceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView bottomSearchView;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final CollapsingFilterView filterView;

  @NonNull
  public final PlaceList recyclerView;

  private FragmentPlaceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView bottomSearchView, @NonNull TextView emptyList,
      @NonNull CollapsingFilterView filterView, @NonNull PlaceList recyclerView) {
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
  public static FragmentPlaceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_place_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaceListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks with id naming that view, so the first absence stops binding.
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
      // Field is named recyclerView after its ID but is typed PlaceList; the layout must declare
      // that exact class or the assignment fails.
      PlaceList recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Root cast assumes a ConstraintLayout; any other root throws ClassCastException.
      return new FragmentPlaceListBinding((ConstraintLayout) rootView, bottomSearchView, emptyList,
          filterView, recyclerView);
    }
    // Turns the numeric ID of the missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
