/*
 * Binds a small distance row, made of an arrow image and a distance label, under a
 * ConstraintLayout root. Callers either inflate it, detached or added to a parent, or bind a root
 * that is already inflated. Both paths end in bind, which resolves the arrow and then the text,
 * and throws with the resource name of the first one missing.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.R;

public final class RowLocationInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemDistanceArrow;

  @NonNull
  public final TextView itemDistanceText;

  private RowLocationInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemDistanceArrow, @NonNull TextView itemDistanceText) {
    this.rootView = rootView;
    this.itemDistanceArrow = itemDistanceArrow;
    this.itemDistanceText = itemDistanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag returns the row's own root instead of parent, so bind receives the
    // ConstraintLayout it casts. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.row_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocationInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_distance_arrow;
      ImageView itemDistanceArrow = rootView.findViewById(id);
      if (itemDistanceArrow == null) {
        break missingId;
      }

      id = R.id.item_distance_text;
      TextView itemDistanceText = rootView.findViewById(id);
      if (itemDistanceText == null) {
        break missingId;
      }

      // This is reached only when both lookups succeeded, so every field of the new object is
      // non-null.
      return new RowLocationInfoBinding((ConstraintLayout) rootView, itemDistanceArrow,
          itemDistanceText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
