/*
 * Binds a ListFilterView and a CollapsingToolbarLayout from the collapsing_filter_view layout. The
 * layout's content is added straight into a parent the caller supplies. inflate attaches that
 * content to parent and then binds parent itself, so parent becomes the root that getRoot returns.
 * There is no overload without a parent, and bind does no cast on the root.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

import pl.norririo.treespot.commonUi.ListFilterView;
import pl.norririo.treespot.guideUi.R;

public final class CollapsingFilterViewBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received, which after inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ListFilterView listFilterView;

  @NonNull
  public final CollapsingToolbarLayout toolbarCollapsing;

  private CollapsingFilterViewBinding(@NonNull View rootView,
      @NonNull ListFilterView listFilterView,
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
    // Fails fast with a NullPointerException whose message is parent, before the inflater ever
    // sees a null root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent because parent is non-null.
    // The returned view is ignored because the lookups go through parent.
    inflater.inflate(R.layout.collapsing_filter_view, parent);
    // Binding parent rather than a separate inflated root means findViewById searches everything
    // under parent, including children it held before this call.
    return bind(parent);
  }

  @NonNull
  public static CollapsingFilterViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // list_filter_view is checked before toolbar_collapsing, so if both are absent the message
    // names list_filter_view.
    missingId: {
      id = R.id.list_filter_view;
      ListFilterView listFilterView = (ListFilterView) rootView.findViewById(id);
      if (listFilterView == null) {
        break missingId;
      }

      id = R.id.toolbar_collapsing;
      CollapsingToolbarLayout toolbarCollapsing = (CollapsingToolbarLayout) rootView.findViewById(id);
      if (toolbarCollapsing == null) {
        break missingId;
      }

      return new CollapsingFilterViewBinding(rootView, listFilterView, toolbarCollapsing);
    }
    // Resolves the id that caused the break into its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
