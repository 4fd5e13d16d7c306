/*
 * Binds the category title, the open button and the side menu button that the filter list layout
 * adds into a supplied parent. inflate attaches the layout to parent and binds against parent, so
 * the binding's root is that parent rather than a view created here. bind then looks up the three
 * children in order and throws naming the first id that is absent.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonUi.R;

public final class ViewFilterListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView listFilterCategoryTitle;

  @NonNull
  public final MaterialButton listFilterOpenButton;

  @NonNull
  public final ImageView sideMenuButton;

  private ViewFilterListBinding(@NonNull View rootView,
      @NonNull TextView listFilterCategoryTitle,
      @NonNull MaterialButton listFilterOpenButton, @NonNull ImageView sideMenuButton) {
    this.rootView = rootView;
    this.listFilterCategoryTitle = listFilterCategoryTitle;
    this.listFilterOpenButton = listFilterOpenButton;
    this.sideMenuButton = sideMenuButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check comes before inflating because the layout is always attached to parent; there is
    // no detached overload.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_filter_list, parent);
    // Binding against parent works because findViewById searches the parent and all its
    // descendants, including the views just added.
    return bind(parent);
  }

  @NonNull
  public static ViewFilterListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.list_filter_category_title;
      TextView listFilterCategoryTitle = rootView.findViewById(id);
      if (listFilterCategoryTitle == null) {
        break missingId;
      }

      id = R.id.list_filter_open_button;
      // The view found must be a MaterialButton or a subclass; a view of another class under this
      // id throws ClassCastException at this assignment.
      MaterialButton listFilterOpenButton = rootView.findViewById(id);
      if (listFilterOpenButton == null) {
        break missingId;
      }

      id = R.id.side_menu_button;
      ImageView sideMenuButton = rootView.findViewById(id);
      if (sideMenuButton == null) {
        break missingId;
      }

      return new ViewFilterListBinding(rootView, listFilterCategoryTitle, listFilterOpenButton,
          sideMenuButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
