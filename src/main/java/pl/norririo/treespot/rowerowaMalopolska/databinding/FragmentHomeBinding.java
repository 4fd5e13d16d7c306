package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.library.globalSearchUiLibrary.DefaultGlobalSearchView;
import pl.norririo.treespot.rowerowaMalopolska.R;

/**
 * View binding for fragment_home; logo and the three recommended sections are included layouts
 * exposed as their own nested bindings.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout homeFragmentRoot;

  @NonNull
  public final DefaultGlobalSearchView homeGlobalSearch;

  @NonNull
  public final ScrollView homeScrollView;

  @NonNull
  public final Logo1Binding logo;

  @NonNull
  public final ImageView openSearch;

  @NonNull
  public final RecommendedEventsBinding recommendedEvents;

  @NonNull
  public final RecommendedPlacesBinding recommendedPlaces;

  @NonNull
  public final RecommendedTripsBinding recommendedTrips;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeFragmentRoot, @NonNull DefaultGlobalSearchView homeGlobalSearch,
      @NonNull ScrollView homeScrollView, @NonNull Logo1Binding logo, @NonNull ImageView openSearch,
      @NonNull RecommendedEventsBinding recommendedEvents,
      @NonNull RecommendedPlacesBinding recommendedPlaces,
      @NonNull RecommendedTripsBinding recommendedTrips) {
    this.rootView = rootView;
    this.homeFragmentRoot = homeFragmentRoot;
    this.homeGlobalSearch = homeGlobalSearch;
    this.homeScrollView = homeScrollView;
    this.logo = logo;
    this.openSearch = openSearch;
    this.recommendedEvents = recommendedEvents;
    this.recommendedPlaces = recommendedPlaces;
    this.recommendedTrips = recommendedTrips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as homeFragmentRoot, so it is cast instead of looked up and can never
      // trigger the missing-view path.
      ConstraintLayout homeFragmentRoot = (ConstraintLayout) rootView;

      id = R.id.home_global_search;
      DefaultGlobalSearchView homeGlobalSearch = rootView.findViewById(id);
      if (homeGlobalSearch == null) {
        break missingId;
      }

      id = R.id.home_scroll_view;
      ScrollView homeScrollView = rootView.findViewById(id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.logo;
      // Looked up as a plain View because the included layout's root is then bound by
      // Logo1Binding, which does its own checks and may throw for its own missing children.
      View logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }
      // Nested bind runs only after the null check, so a missing include is reported by this ID,
      // not by the child binding.
      Logo1Binding binding_logo = Logo1Binding.bind(logo);

      id = R.id.open_search;
      ImageView openSearch = rootView.findViewById(id);
      if (openSearch == null) {
        break missingId;
      }

      id = R.id.recommended_events;
      View recommendedEvents = rootView.findViewById(id);
      if (recommendedEvents == null) {
        break missingId;
      }
      // Same pattern as logo: a failure inside the section's own layout surfaces from
      // RecommendedEventsBinding, not from the message below.
      RecommendedEventsBinding binding_recommendedEvents = RecommendedEventsBinding.bind(recommendedEvents);

      id = R.id.recommended_places;
      View recommendedPlaces = rootView.findViewById(id);
      if (recommendedPlaces == null) {
        break missingId;
      }
      RecommendedPlacesBinding binding_recommendedPlaces = RecommendedPlacesBinding.bind(recommendedPlaces);

      id = R.id.recommended_trips;
      View recommendedTrips = rootView.findViewById(id);
      if (recommendedTrips == null) {
        break missingId;
      }
      RecommendedTripsBinding binding_recommendedTrips = RecommendedTripsBinding.bind(recommendedTrips);

      return new FragmentHomeBinding((ConstraintLayout) rootView, homeFragmentRoot,
          homeGlobalSearch, homeScrollView, binding_logo, openSearch, binding_recommendedEvents,
          binding_recommendedPlaces, binding_recommendedTrips);
    }
    // id still holds the last ID attempted, which is the missing one because every assignment
    // precedes its check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
