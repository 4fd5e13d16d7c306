/*
 * Binds the intro screen layout: a CoordinatorLayout root holding a bottom sheet frame and a frame
 * that serves as the intro fragment container. bind casts the root, then finds the two frames in
 * order, and throws with the resource name of the first one absent. The root is exposed through
 * both getRoot and appIntroRoot.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.rowerowaMalopolska.R;

public final class ActivityIntroBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Identical to the getRoot() result; it comes from casting the root view, so no id lookup can
   * fail for it.
   */
  @NonNull
  public final CoordinatorLayout appIntroRoot;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FrameLayout introFragmentContainer;

  private ActivityIntroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout appIntroRoot, @NonNull FrameLayout bottomSheet,
      @NonNull FrameLayout introFragmentContainer) {
    this.rootView = rootView;
    this.appIntroRoot = appIntroRoot;
    this.bottomSheet = bottomSheet;
    this.introFragmentContainer = introFragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so root is the CoordinatorLayout; passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Done before either lookup, so a root of another type throws ClassCastException even when
      // both frames are present.
      CoordinatorLayout appIntroRoot = (CoordinatorLayout) rootView;

      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.intro_fragment_container;
      FrameLayout introFragmentContainer = rootView.findViewById(id);
      if (introFragmentContainer == null) {
        break missingId;
      }

      // Both frames found; rootView is cast again, yielding the same instance already held in
      // appIntroRoot.
      return new ActivityIntroBinding((CoordinatorLayout) rootView, appIntroRoot, bottomSheet,
          introFragmentContainer);
    }
    // Only the bottom_sheet or intro_fragment_container id can reach here, whichever lookup
    // returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
