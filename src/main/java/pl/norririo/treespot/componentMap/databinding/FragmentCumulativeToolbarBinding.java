/*
 * Binds the cumulative toolbar layout, a CoordinatorLayout root holding a BottomAppBar and a
 * FloatingActionButton, to typed fields. inflate passes the inflated root to bind. bind requires
 * both ids and throws a NullPointerException naming the first one it cannot find.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.norririo.treespot.componentMap.R;

public final class FragmentCumulativeToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar cumulativeMapBottomBar;

  @NonNull
  public final FloatingActionButton navigateButton;

  /**
   * Private, so instances come only from bind after both views were found.
   */
  private FragmentCumulativeToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar cumulativeMapBottomBar,
      @NonNull FloatingActionButton navigateButton) {
    this.rootView = rootView;
    this.cumulativeMapBottomBar = cumulativeMapBottomBar;
    this.navigateButton = navigateButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCumulativeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attachment; the caller adds the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCumulativeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root rather than parent, which is what
    // bind must search and cast.
    View root = inflater.inflate(R.layout.fragment_cumulative_toolbar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCumulativeToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The bottom bar is checked first, so if both views are missing only
      // cumulative_map_bottom_bar is reported.
      id = R.id.cumulative_map_bottom_bar;
      BottomAppBar cumulativeMapBottomBar = rootView.findViewById(id);
      if (cumulativeMapBottomBar == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      FloatingActionButton navigateButton = rootView.findViewById(id);
      if (navigateButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, even when both ids were
      // found.
      return new FragmentCumulativeToolbarBinding((CoordinatorLayout) rootView,
          cumulativeMapBottomBar, navigateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
