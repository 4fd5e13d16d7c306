/*
 * Binds the points icon and its value text, which the layout adds into a caller-supplied parent.
 * inflate always attaches to parent and then binds against it, so getRoot returns the parent. bind
 * checks the icon before the text and throws naming the first missing id.
 */
package pl.norririo.treespot.commonUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.R;

public final class ViewPointsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView points;

  @NonNull
  public final AppCompatTextView pointsValue;

  private ViewPointsBinding(@NonNull View rootView, @NonNull ImageView points,
      @NonNull AppCompatTextView pointsValue) {
    this.rootView = rootView;
    this.points = points;
    this.pointsValue = pointsValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPointsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views to parent, which is why the
    // null check above must come first.
    inflater.inflate(R.layout.view_points, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPointsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.points;
      ImageView points = rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      id = R.id.points_value;
      AppCompatTextView pointsValue = rootView.findViewById(id);
      if (pointsValue == null) {
        break missingId;
      }

      // rootView is kept without a cast, so any View type can serve as the root here.
      return new ViewPointsBinding(rootView, points, pointsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
