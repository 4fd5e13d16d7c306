/*
 * Gives typed access to the two views of one points-history row: the event's name and a PointsView
 * for its points. inflate creates the row and passes its root to bind. bind looks up event_name
 * and then event_points, and throws NullPointerException naming the first one that is missing. The
 * returned binding always holds both views and a ConstraintLayout root.
 */
package pl.norririo.treespot.featureUser.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import pl.norririo.treespot.commonUi.points.PointsView;
import pl.norririo.treespot.featureUser.R;

/**
 * Binds the row_acquired_points_event layout, one entry of the points history.
 */
public final class RowAcquiredPointsEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eventName;

  /**
   * The cast in bind fails with ClassCastException if the view with this id is not a PointsView.
   */
  @NonNull
  public final PointsView eventPoints;

  private RowAcquiredPointsEventBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eventName, @NonNull PointsView eventPoints) {
    this.rootView = rootView;
    this.eventName = eventName;
    this.eventPoints = eventPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAcquiredPointsEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAcquiredPointsEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the row itself; addView attaches it only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.row_acquired_points_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAcquiredPointsEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event_name;
      TextView eventName = (TextView) rootView.findViewById(id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.event_points;
      PointsView eventPoints = (PointsView) rootView.findViewById(id);
      if (eventPoints == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a ConstraintLayout for the cast
      // to pass.
      return new RowAcquiredPointsEventBinding((ConstraintLayout) rootView, eventName, eventPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
