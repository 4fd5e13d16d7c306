/*
 * Typed access to the fragment_user_panel views: inflate builds the layout and hands its root to
 * bind. bind requires close_button and throws, naming it, if it is absent. Only the close button
 * is bound, and the root is a FrameLayout.
 */
package pl.norririo.treespot.featureUser.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import pl.norririo.treespot.featureUser.R;

/**
 * Binds the fragment_user_panel layout: the close button over the panel's navigation host.
 */
public final class FragmentUserPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  private FragmentUserPanelBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and when asked the root is added to the parent afterwards, so
    // inflate returns the root itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_user_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = (ImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The given view is cast to FrameLayout, so this binding fits only a layout whose root is a
      // FrameLayout.
      return new FragmentUserPanelBinding((FrameLayout) rootView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
