/*
 * Holds direct references to the nine child views of the fragment_trip_modifiers layout, so
 * callers look them up once instead of calling findViewById again and again. Both inflate
 * overloads end in bind. bind looks up each view by its ID in a fixed order and builds the object
 * only when every view is found; otherwise it throws, naming the first absent ID. The root view
 * must be a ConstraintLayout, because bind casts it to one. All fields are final and are set once
 * by the private constructor.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.commonUi.checkableText.CheckableTextGroup;
import pl.norririo.treespot.componentCategories.CategoryHierarchyList;
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker;
import pl.norririo.treespot.rowerowaMalopolska.R;

/**
 * The constructor is private, so an instance can only come from bind, after all nine lookups have
 * returned non-null views.
 */
public final class FragmentTripModifiersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CategoryHierarchyList tripCategoriesLayout;

  /**
   * The duration picker and the range picker share the ProgressRangePicker type and differ only in
   * the ID bind used to find them, so swapping their IDs in bind would swap the fields with no
   * error.
   */
  @NonNull
  public final ProgressRangePicker tripDurationPicker;

  @NonNull
  public final TextView tripDurationPickerLabel;

  @NonNull
  public final TextView tripModifiersCategoriesLabel;

  @NonNull
  public final MaterialButton tripModifiersClearButton;

  @NonNull
  public final MaterialButton tripModifiersConfirm;

  @NonNull
  public final CheckableTextGroup tripModifiersSortLayout;

  @NonNull
  public final ProgressRangePicker tripRangePicker;

  @NonNull
  public final TextView tripRangePickerLabel;

  /**
   * This only stores references; every null check has already been done in bind before this runs.
   */
  private FragmentTripModifiersBinding(@NonNull ConstraintLayout rootView,
      @NonNull CategoryHierarchyList tripCategoriesLayout,
      @NonNull ProgressRangePicker tripDurationPicker, @NonNull TextView tripDurationPickerLabel,
      @NonNull TextView tripModifiersCategoriesLabel, @NonNull MaterialButton tripModifiersClearButton,
      @NonNull MaterialButton tripModifiersConfirm,
      @NonNull CheckableTextGroup tripModifiersSortLayout,
      @NonNull ProgressRangePicker tripRangePicker, @NonNull TextView tripRangePickerLabel) {
    this.rootView = rootView;
    this.tripCategoriesLayout = tripCategoriesLayout;
    this.tripDurationPicker = tripDurationPicker;
    this.tripDurationPickerLabel = tripDurationPickerLabel;
    this.tripModifiersCategoriesLabel = tripModifiersCategoriesLabel;
    this.tripModifiersClearButton = tripModifiersClearButton;
    this.tripModifiersConfirm = tripModifiersConfirm;
    this.tripModifiersSortLayout = tripModifiersSortLayout;
    this.tripRangePicker = tripRangePicker;
    this.tripRangePickerLabel = tripRangePickerLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripModifiersBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the XML layout parameters of the root are not applied and the view is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripModifiersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand keeps the returned View as the layout's own
    // root. Inflating with true would return parent instead, which bind could not treat as this
    // layout's root. The parent is still passed so that LayoutInflater builds the root's layout
    // params for that parent.
    View root = inflater.inflate(R.layout.fragment_trip_modifiers, parent, false);
    // attachToParent calls addView on parent, so it is only usable together with a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripModifiersBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and its ID is reported below.
    int id;
    // On each failed lookup, id still holds the ID just looked up when control leaves the block,
    // so the code after the block can report it. The return inside the block is reached only when
    // all lookups succeed.
    missingId: {
      // Lookups run in this order. If trip_duration_picker and trip_range_picker are both absent,
      // only trip_duration_picker is reported, because its check comes first.
      id = R.id.trip_categories_layout;
      CategoryHierarchyList tripCategoriesLayout = rootView.findViewById(id);
      if (tripCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.trip_duration_picker;
      ProgressRangePicker tripDurationPicker = rootView.findViewById(id);
      if (tripDurationPicker == null) {
        break missingId;
      }

      id = R.id.trip_duration_picker_label;
      TextView tripDurationPickerLabel = rootView.findViewById(id);
      if (tripDurationPickerLabel == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_categories_label;
      TextView tripModifiersCategoriesLabel = rootView.findViewById(id);
      if (tripModifiersCategoriesLabel == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_clear_button;
      MaterialButton tripModifiersClearButton = rootView.findViewById(id);
      if (tripModifiersClearButton == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_confirm;
      MaterialButton tripModifiersConfirm = rootView.findViewById(id);
      if (tripModifiersConfirm == null) {
        break missingId;
      }

      id = R.id.trip_modifiers_sort_layout;
      CheckableTextGroup tripModifiersSortLayout = rootView.findViewById(id);
      if (tripModifiersSortLayout == null) {
        break missingId;
      }

      id = R.id.trip_range_picker;
      ProgressRangePicker tripRangePicker = rootView.findViewById(id);
      if (tripRangePicker == null) {
        break missingId;
      }

      id = R.id.trip_range_picker_label;
      TextView tripRangePickerLabel = rootView.findViewById(id);
      if (tripRangePickerLabel == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child view was found.
      return new FragmentTripModifiersBinding((ConstraintLayout) rootView, tripCategoriesLayout,
          tripDurationPicker, tripDurationPickerLabel, tripModifiersCategoriesLabel,
          tripModifiersClearButton, tripModifiersConfirm, tripModifiersSortLayout, tripRangePicker,
          tripRangePickerLabel);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/trip_modifiers_confirm. It throws Resources.NotFoundException if the ID is not known to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
