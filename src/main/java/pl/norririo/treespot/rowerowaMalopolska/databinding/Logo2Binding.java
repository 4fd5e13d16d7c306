/*
 * Wraps the logo2 layout in the same way: a MotionLayout root and one ImageView under app_logo.
 * inflate builds the view tree and bind checks that view, returning the binding or throwing with
 * the absent ID's name.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.rowerowaMalopolska.R;

/**
 * This uses the same field name and ID as the logo1 binding, but it reads from the logo2 layout,
 * so the two bindings cannot be swapped for each other's views.
 */
public final class Logo2Binding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView appLogo;

  private Logo2Binding(@NonNull MotionLayout rootView, @NonNull ImageView appLogo) {
    this.rootView = rootView;
    this.appLogo = appLogo;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Logo2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Logo2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated without attaching it, so the layout's own MotionLayout comes back, not
    // the parent.
    View root = inflater.inflate(R.layout.logo2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Logo2Binding bind(@NonNull View rootView) {
    // A missing view breaks out and its ID is reported below.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      // The cast needs the root to be a MotionLayout, otherwise ClassCastException is thrown.
      return new Logo2Binding((MotionLayout) rootView, appLogo);
    }
    // id can only be app_logo here, because it is the one view checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
