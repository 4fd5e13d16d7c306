/*
 * Holds typed references to the views of the fragment_poi_map_category_filter layout. Each inflate
 * overload inflates the layout and passes the root to bind, which looks up four required children
 * by ID and throws a NullPointerException naming the first one missing. Otherwise bind returns a
 * holder whose fields are all set. The root is exposed both by getRoot and as mapFilterRoot.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.componentMap.R;

public final class FragmentPoiMapCategoryFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Same object as rootView; bind casts the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout mapFilterRoot;

  @NonNull
  public final CategoryHierarchyList mapModifiersCategoriesHierarchy;

  @NonNull
  public final TextView selectDeselectAllButton;

  @NonNull
  public final TextView textView;

  private FragmentPoiMapCategoryFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout mapFilterRoot,
      @NonNull CategoryHierarchyList mapModifiersCategoriesHierarchy,
      @NonNull TextView selectDeselectAllButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mapFilterRoot = mapFilterRoot;
    this.mapModifiersCategoriesHierarchy = mapModifiersCategoriesHierarchy;
    this.selectDeselectAllButton = selectDeselectAllButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPoiMapCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPoiMapCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is told not to attach so it returns the inflated root itself; parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_poi_map_category_filter, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPoiMapCategoryFilterBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path can name the one that failed.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      // Runs after back_button is found; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-ID error.
      ConstraintLayout mapFilterRoot = (ConstraintLayout) rootView;

      id = R.id.map_modifiers_categories_hierarchy;
      CategoryHierarchyList mapModifiersCategoriesHierarchy = rootView.findViewById(id);
      if (mapModifiersCategoriesHierarchy == null) {
        break missingId;
      }

      id = R.id.select_deselect_all_button;
      TextView selectDeselectAllButton = rootView.findViewById(id);
      if (selectDeselectAllButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentPoiMapCategoryFilterBinding((ConstraintLayout) rootView, backButton,
          mapFilterRoot, mapModifiersCategoriesHierarchy, selectDeselectAllButton, textView);
    }
    // Example: if only select_deselect_all_button is absent, back_button and the hierarchy list
    // pass, the break leaves id set to R.id.select_deselect_all_button, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
