package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import pl.norririo.treespot.guideUi.trip.detail.navigation.IndicatorView;
import pl.norririo.treespot.rowerowaMalopolska.R;

/**
 * View binding for fragment_navigation: a command pager, its indicator and a coordinator layout
 * under a ConstraintLayout root.
 */
public final class FragmentNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 commandsPager;

  @NonNull
  public final IndicatorView indicatorLayout;

  @NonNull
  public final CoordinatorLayout navigationLayout;

  private FragmentNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 commandsPager, @NonNull IndicatorView indicatorLayout,
      @NonNull CoordinatorLayout navigationLayout) {
    this.rootView = rootView;
    this.commandsPager = commandsPager;
    this.indicatorLayout = indicatorLayout;
    this.navigationLayout = navigationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; when attachToParent is true parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id set to that view's ID; views after it are not searched.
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

      // Cast assumes the root is a ConstraintLayout; a different root type fails with
      // ClassCastException instead of the missing-view message.
      return new FragmentNavigationBinding((ConstraintLayout) rootView, commandsPager,
          indicatorLayout, navigationLayout);
    }
    // Converts the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
