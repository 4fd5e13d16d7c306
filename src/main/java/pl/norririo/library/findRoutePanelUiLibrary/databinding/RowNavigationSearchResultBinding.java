/*
 * Binds the five views of one navigation search-result row to typed fields: a distance arrow and
 * value, an icon, a name and a subtitle. inflate creates the row layout and delegates to bind.
 * bind looks up each child by id in order and throws naming the first one not found; otherwise it
 * wraps the root ConstraintLayout and all five children in one holder that never changes.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.library.findRoutePanelUiLibrary.R;

public final class RowNavigationSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rowNavigationSearchDistanceArrow;

  @NonNull
  public final TextView rowNavigationSearchDistanceValue;

  @NonNull
  public final ImageView rowSearchResultIcon;

  @NonNull
  public final TextView rowSearchResultName;

  @NonNull
  public final TextView rowSearchResultSubtitle;

  /**
   * Private, so only bind creates instances, after confirming that every child exists; it only
   * stores the references.
   */
  private RowNavigationSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rowNavigationSearchDistanceArrow,
      @NonNull TextView rowNavigationSearchDistanceValue, @NonNull ImageView rowSearchResultIcon,
      @NonNull TextView rowSearchResultName, @NonNull TextView rowSearchResultSubtitle) {
    this.rootView = rootView;
    this.rowNavigationSearchDistanceArrow = rowNavigationSearchDistanceArrow;
    this.rowNavigationSearchDistanceValue = rowNavigationSearchDistanceValue;
    this.rowSearchResultIcon = rowSearchResultIcon;
    this.rowSearchResultName = rowSearchResultName;
    this.rowSearchResultSubtitle = rowSearchResultSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row root gets no parent layout params and stays unattached.
   */
  @NonNull
  public static RowNavigationSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; the row is attached by hand
   * when attachToParent is true, and parent must then be non-null.
   */
  @NonNull
  public static RowNavigationSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_navigation_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and the first one that returns null breaks out with id still set
   * to that lookup's id, so the thrown message names the exact child that failed.
   */
  @NonNull
  public static RowNavigationSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.row_navigation_search_distance_arrow;
      ImageView rowNavigationSearchDistanceArrow = rootView.findViewById(id);
      if (rowNavigationSearchDistanceArrow == null) {
        break missingId;
      }

      id = R.id.row_navigation_search_distance_value;
      TextView rowNavigationSearchDistanceValue = rootView.findViewById(id);
      if (rowNavigationSearchDistanceValue == null) {
        break missingId;
      }

      id = R.id.row_search_result_icon;
      ImageView rowSearchResultIcon = rootView.findViewById(id);
      if (rowSearchResultIcon == null) {
        break missingId;
      }

      id = R.id.row_search_result_name;
      TextView rowSearchResultName = rootView.findViewById(id);
      if (rowSearchResultName == null) {
        break missingId;
      }

      id = R.id.row_search_result_subtitle;
      TextView rowSearchResultSubtitle = rootView.findViewById(id);
      if (rowSearchResultSubtitle == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new RowNavigationSearchResultBinding((ConstraintLayout) rootView,
          rowNavigationSearchDistanceArrow, rowNavigationSearchDistanceValue, rowSearchResultIcon,
          rowSearchResultName, rowSearchResultSubtitle);
    }
    // id still holds the id of the failed lookup; for example, a layout with no subtitle view
    // gives a message ending in id/row_search_result_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
