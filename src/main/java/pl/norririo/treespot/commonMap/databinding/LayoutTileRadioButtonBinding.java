/*
 * Holds typed references to the radio button and its label inside the tile layout, so callers need
 * no lookups of their own. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up each required child by id and builds the object only when all of them are found;
 * otherwise it throws an exception naming the missing id.
 */
package pl.norririo.treespot.commonMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonMap.R;

public final class LayoutTileRadioButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton tileButtonRadio;

  @NonNull
  public final TextView tileButtonText;

  private LayoutTileRadioButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton tileButtonRadio, @NonNull TextView tileButtonText) {
    this.rootView = rootView;
    this.tileButtonRadio = tileButtonRadio;
    this.tileButtonText = tileButtonText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTileRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTileRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the parent's layout params to the root. The false
    // flag makes inflate return the layout's own root rather than parent, and that root is what
    // bind needs. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_tile_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTileRadioButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tile_button_radio;
      RadioButton tileButtonRadio = rootView.findViewById(id);
      if (tileButtonRadio == null) {
        break missingId;
      }

      id = R.id.tile_button_text;
      TextView tileButtonText = rootView.findViewById(id);
      if (tileButtonText == null) {
        break missingId;
      }

      // rootView must be the ConstraintLayout at the top of the layout, or this cast throws
      // ClassCastException.
      return new LayoutTileRadioButtonBinding((ConstraintLayout) rootView, tileButtonRadio,
          tileButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
