package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomappbar.BottomAppBar;

import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.rowerowaMalopolska.R;

/**
 * View binding for fragment_category_list, holding four CategoryHierarchyList variants and the
 * views around them.
 */
public final class FragmentCategoryListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomAppBar bottomAppBar;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchy;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchyNoncheckable;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchySingle;

  @NonNull
  public final CategoryHierarchyList categoryListHierarchySingleNoncheckable;

  @NonNull
  public final NestedScrollView categoryListRoot;

  @NonNull
  public final TextView checkableExpandable;

  @NonNull
  public final TextView checkableSingle;

  private FragmentCategoryListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomAppBar bottomAppBar, @NonNull CategoryHierarchyList categoryListHierarchy,
      @NonNull CategoryHierarchyList categoryListHierarchyNoncheckable,
      @NonNull CategoryHierarchyList categoryListHierarchySingle,
      @NonNull CategoryHierarchyList categoryListHierarchySingleNoncheckable,
      @NonNull NestedScrollView categoryListRoot, @NonNull TextView checkableExpandable,
      @NonNull TextView checkableSingle) {
    this.rootView = rootView;
    this.bottomAppBar = bottomAppBar;
    this.categoryListHierarchy = categoryListHierarchy;
    this.categoryListHierarchyNoncheckable = categoryListHierarchyNoncheckable;
    this.categoryListHierarchySingle = categoryListHierarchySingle;
    this.categoryListHierarchySingleNoncheckable = categoryListHierarchySingleNoncheckable;
    this.categoryListRoot = categoryListRoot;
    this.checkableExpandable = checkableExpandable;
    this.checkableSingle = checkableSingle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so layout params come from parent but adding is done
    // explicitly below; passing attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first missing view, so only that one ID is
    // reported even if several are absent.
    missingId: {
      id = R.id.bottom_app_bar;
      BottomAppBar bottomAppBar = rootView.findViewById(id);
      if (bottomAppBar == null) {
        break missingId;
      }

      // The four hierarchy lists share one type, so only their distinct IDs tell them apart;
      // swapping IDs in the layout would silently swap the fields.
      id = R.id.category_list_hierarchy;
      CategoryHierarchyList categoryListHierarchy = rootView.findViewById(id);
      if (categoryListHierarchy == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_noncheckable;
      CategoryHierarchyList categoryListHierarchyNoncheckable = rootView.findViewById(id);
      if (categoryListHierarchyNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_single;
      CategoryHierarchyList categoryListHierarchySingle = rootView.findViewById(id);
      if (categoryListHierarchySingle == null) {
        break missingId;
      }

      id = R.id.category_list_hierarchy_single_noncheckable;
      CategoryHierarchyList categoryListHierarchySingleNoncheckable = rootView.findViewById(id);
      if (categoryListHierarchySingleNoncheckable == null) {
        break missingId;
      }

      id = R.id.category_list_root;
      NestedScrollView categoryListRoot = rootView.findViewById(id);
      if (categoryListRoot == null) {
        break missingId;
      }

      id = R.id.checkable_expandable;
      TextView checkableExpandable = rootView.findViewById(id);
      if (checkableExpandable == null) {
        break missingId;
      }

      id = R.id.checkable_single;
      TextView checkableSingle = rootView.findViewById(id);
      if (checkableSingle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CoordinatorLayout; any other root throws a
      // ClassCastException rather than the missing-view error.
      return new FragmentCategoryListBinding((CoordinatorLayout) rootView, bottomAppBar,
          categoryListHierarchy, categoryListHierarchyNoncheckable, categoryListHierarchySingle,
          categoryListHierarchySingleNoncheckable, categoryListRoot, checkableExpandable,
          checkableSingle);
    }
    // Only reached via break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
