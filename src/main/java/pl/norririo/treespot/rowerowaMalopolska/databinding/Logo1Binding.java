/*
 * Wraps the logo1 layout, whose root is a MotionLayout holding one ImageView found under app_logo.
 * inflate creates the layout and optionally attaches it; bind finds the image by ID and either
 * returns the binding or throws, naming the absent ID.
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
 * The constructor is private, so bind is the only way to get an instance, and appLogo is always
 * set.
 */
public final class Logo1Binding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final ImageView appLogo;

  private Logo1Binding(@NonNull MotionLayout rootView, @NonNull ImageView appLogo) {
    this.rootView = rootView;
    this.appLogo = appLogo;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Logo1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Logo1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the logo root itself, which bind needs in order to cast it to
    // MotionLayout.
    View root = inflater.inflate(R.layout.logo1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Logo1Binding bind(@NonNull View rootView) {
    // A missing view breaks out and its ID is reported below.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      // This throws ClassCastException if the view given to bind is not a MotionLayout.
      return new Logo1Binding((MotionLayout) rootView, appLogo);
    }
    // Reached only when app_logo is absent, since it is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
