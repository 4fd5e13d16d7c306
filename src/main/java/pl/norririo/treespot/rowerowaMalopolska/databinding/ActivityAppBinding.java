/*
 * Binds the main app layout, whose root is a DrawerLayout containing a bottom sheet frame and an
 * included drawer layout. bind casts the root first, then finds the bottom sheet and the drawer
 * child. It binds the drawer child through LayoutDrawerBinding, so the drawer's own required views
 * are checked in the same call. The root is exposed twice, through getRoot and appRoot.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.databinding.LayoutDrawerBinding;
import pl.norririo.treespot.rowerowaMalopolska.R;

public final class ActivityAppBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as the root returned by getRoot(), cast in bind rather than looked up by id.
   */
  @NonNull
  public final DrawerLayout appRoot;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final LayoutDrawerBinding layoutDrawer;

  private ActivityAppBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout appRoot,
      @NonNull FrameLayout bottomSheet, @NonNull LayoutDrawerBinding layoutDrawer) {
    this.rootView = rootView;
    this.appRoot = appRoot;
    this.bottomSheet = bottomSheet;
    this.layoutDrawer = layoutDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the DrawerLayout itself rather than the parent;
    // attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.activity_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast precedes every lookup, so a root that is not a DrawerLayout throws
      // ClassCastException before any id is checked.
      DrawerLayout appRoot = (DrawerLayout) rootView;

      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.layout_drawer;
      View layoutDrawer = rootView.findViewById(id);
      if (layoutDrawer == null) {
        break missingId;
      }
      // Any required view absent inside the drawer child makes LayoutDrawerBinding.bind throw, so
      // this binding is never created in that case.
      LayoutDrawerBinding binddLayoutDrawer = LayoutDrawerBinding.bind(layoutDrawer);

      return new ActivityAppBinding((DrawerLayout) rootView, appRoot, bottomSheet, binddLayoutDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
