/*
 * Holds typed references to the fragment_route_navigation layout: three children found by ID plus
 * the root, which also appears as rootNavigationCoordinationLayout. The inflate overloads create
 * the tree and call bind. bind checks commands_pager, indicator_layout and navigation_layout in
 * that order and throws a NullPointerException naming the first one absent.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import pl.norririo.treespot.commonUi.indicator.IndicatorView;
import pl.norririo.treespot.componentMap.R;

public final class FragmentRouteNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 commandsPager;

  @NonNull
  public final IndicatorView indicatorLayout;

  @NonNull
  public final CoordinatorLayout navigationLayout;

  /**
   * Same object as rootView; bind takes it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout rootNavigationCoordinationLayout;

  private FragmentRouteNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 commandsPager, @NonNull IndicatorView indicatorLayout,
      @NonNull CoordinatorLayout navigationLayout,
      @NonNull ConstraintLayout rootNavigationCoordinationLayout) {
    this.rootView = rootView;
    this.commandsPager = commandsPager;
    this.indicatorLayout = indicatorLayout;
    this.navigationLayout = navigationLayout;
    this.rootNavigationCoordinationLayout = rootNavigationCoordinationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by LayoutInflater, so the call returns the inflated root itself; a given parent
    // only provides layout params.
    View root = inflater.inflate(R.layout.fragment_route_navigation, parent, false);
    // A true flag with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteNavigationBinding bind(@NonNull View rootView) {
    int id;
    // A break exits this block with id still set to the failed lookup, skipping construction.
    missingId: {
      id = R.id.commands_pager;
      ViewPager2 commandsPager = rootView.findViewById(id);
      if (commandsPager == null) {
        break missingId;
      }

      id = R.id.indicator_layout;
      IndicatorView indicatorLayout = rootView.findViewById(id);
      if (indicatorLayout == null) {
        break missingId;
      }

      id = R.id.navigation_layout;
      CoordinatorLayout navigationLayout = rootView.findViewById(id);
      if (navigationLayout == null) {
        break missingId;
      }

      // Cast after all three lookups pass; a root of another class throws ClassCastException here.
      ConstraintLayout rootNavigationCoordinationLayout = (ConstraintLayout) rootView;

      return new FragmentRouteNavigationBinding((ConstraintLayout) rootView, commandsPager,
          indicatorLayout, navigationLayout, rootNavigationCoordinationLayout);
    }
    // For example, if navigation_layout alone is missing, the first two lookups pass and the
    // message carries the resource name of R.id.navigation_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
