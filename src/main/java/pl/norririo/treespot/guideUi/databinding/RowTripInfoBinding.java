/*
 * Binds the small trip info block, a ConstraintLayout with duration and length texts, used both
 * alone and as a child of the trip row bindings. bind searches the given view for both texts and
 * fails with the resource name of the first one absent. When a row binding calls bind, the view
 * passed in is the row's item_trip_info child, so the search is limited to that subtree.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.guideUi.R;

public final class RowTripInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tripDuration;

  @NonNull
  public final AppCompatTextView tripLength;

  private RowTripInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tripDuration, @NonNull AppCompatTextView tripLength) {
    this.rootView = rootView;
    this.tripDuration = tripDuration;
    this.tripLength = tripLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTripInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTripInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the ConstraintLayout root; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.row_trip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTripInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // trip_duration is checked before trip_length, so with both absent the message names
      // trip_duration.
      id = R.id.trip_duration;
      AppCompatTextView tripDuration = rootView.findViewById(id);
      if (tripDuration == null) {
        break missingId;
      }

      id = R.id.trip_length;
      AppCompatTextView tripLength = rootView.findViewById(id);
      if (tripLength == null) {
        break missingId;
      }

      // The cast means the view passed in, including a row's item_trip_info child, must be a
      // ConstraintLayout or a ClassCastException follows.
      return new RowTripInfoBinding((ConstraintLayout) rootView, tripDuration, tripLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
