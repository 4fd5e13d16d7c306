/*
 * Binds the filter view and the collapsing toolbar that the layout places directly into a
 * caller-supplied parent. Unlike the detached bindings, inflate always attaches the inflated views
 * to parent and then binds against parent itself. As a result, getRoot returns that parent, and
 * both lookups search its whole subtree. A missing view ends binding with an exception naming its
 * id.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import pl.norririo.treespot.commonUi.ListFilterView;
import pl.norririo.treespot.commonUi.R;

public final class CollapsingFilterViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ListFilterView listFilterView;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private CollapsingFilterViewBinding(@NonNull View rootView, @NonNull ListFilterView listFilterView,
      @NonNull CollapsingToolbarLayout toolbarCollapsing) {
    this.rootView = rootView;
    this.listFilterView = listFilterView;
    this.toolbarCollapsing = toolbarCollapsing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the layout's views to parent, which
    // is why parent is required.
    inflater.inflate(R.layout.collapsing_filter_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CollapsingFilterViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list_filter_view;
      ListFilterView listFilterView = rootView.findViewById(id);
      if (listFilterView == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = rootView.findViewById(id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      // There is no cast: the root is whatever view was passed in, which is the parent given to
      // inflate when reached from there.
      return new CollapsingFilterViewBinding(rootView, listFilterView, toolbarCollapsing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
