/*
 * Binds the range picker layout, which has two draggable touch handles and two plain views. Unlike
 * the other bindings here, it is inflated straight into a required parent. That parent, not a
 * separate layout root, becomes the binding's root, and bind searches it for all four children.
 * Each lookup records its id first, so a failure reports the first absent child by resource name.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.norririo.treespot.guideUi.R;
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.DraggableImageView;

public final class ViewProgressRangePickerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DraggableImageView distancePickerFirstTouch;

  @NonNull
  public final DraggableImageView distancePickerSecondTouch;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private ViewProgressRangePickerBinding(@NonNull View rootView,
      @NonNull DraggableImageView distancePickerFirstTouch,
      @NonNull DraggableImageView distancePickerSecondTouch, @NonNull View view,
      @NonNull View view2) {
    this.rootView = rootView;
    this.distancePickerFirstTouch = distancePickerFirstTouch;
    this.distancePickerSecondTouch = distancePickerSecondTouch;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails immediately with the message "parent" when parent is null, before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent and returns parent, so the
    // return value is not needed.
    inflater.inflate(R.layout.view_progress_range_picker, parent);
    // Binding on parent means the lookups search every child of parent, including views that were
    // there before this inflation. A matching id elsewhere in parent could therefore be found
    // first.
    return bind(parent);
  }

  @NonNull
  public static ViewProgressRangePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.distance_picker_first_touch;
      DraggableImageView distancePickerFirstTouch = rootView.findViewById(id);
      if (distancePickerFirstTouch == null) {
        break missingId;
      }

      id = R.id.distance_picker_second_touch;
      DraggableImageView distancePickerSecondTouch = rootView.findViewById(id);
      if (distancePickerSecondTouch == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      // No cast is applied, so any View works as a root here, unlike the layout-specific casts in
      // the other bindings.
      return new ViewProgressRangePickerBinding(rootView, distancePickerFirstTouch,
          distancePickerSecondTouch, view, view2);
    }
    // Reached only through a break; at that point id holds the first of the four ids whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
