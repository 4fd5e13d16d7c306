/*
 * Binds the icon and label of a single drawer button layout whose root is a ConstraintLayout. The
 * inflate overloads create the layout detached, optionally add it to a parent, and delegate to
 * bind. bind resolves the image first and the text second, so when both are absent the image id is
 * the one reported.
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

public final class DrawerButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView introDrawable;

  @NonNull
  public final TextView introText;

  private DrawerButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView introDrawable, @NonNull TextView introText) {
    this.rootView = rootView;
    this.introDrawable = introDrawable;
    this.introText = introText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; the false flag makes inflate return the
    // ConstraintLayout root that bind casts.
    View root = inflater.inflate(R.layout.drawer_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.intro_drawable;
      ImageView introDrawable = rootView.findViewById(id);
      if (introDrawable == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextView introText = rootView.findViewById(id);
      if (introText == null) {
        break missingId;
      }

      return new DrawerButtonBinding((ConstraintLayout) rootView, introDrawable, introText);
    }
    // This point is reached only through a break, with id holding the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
