/*
 * Holds typed references to the views of the fragment_navigation_panel layout so callers use
 * fields instead of their own lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds every required child by ID in a fixed order and stops at the first one
 * absent with a NullPointerException naming it. Only bind calls the private constructor, so any
 * instance it returns has every field set. The root is reachable twice: through getRoot and
 * through navigationFragmentRoot.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentMap.R;
import pl.norririo.treespot.featureSearch.views.SearchAutoCompletableTextView;

public final class FragmentNavigationPanelBinding implements ViewBinding {
  /**
   * Root of the layout as returned by getRoot; bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchAutoCompletableTextView endingPointTextField;

  @NonNull
  public final TextView imageView2;

  @NonNull
  public final TextView imageView3;

  /**
   * Holds the same object as rootView; bind takes it by casting the root itself rather than by a
   * lookup by ID.
   */
  @NonNull
  public final FrameLayout navigationFragmentRoot;

  @NonNull
  public final ConstraintLayout navigationPanelRoot;

  @NonNull
  public final TextView navigationPanelSelectPointInfo;

  @NonNull
  public final ImageView navigationPanelSwapButton;

  @NonNull
  public final TextView startNavigation;

  @NonNull
  public final SearchAutoCompletableTextView startingPointTextField;

  private FragmentNavigationPanelBinding(@NonNull FrameLayout rootView,
      @NonNull SearchAutoCompletableTextView endingPointTextField, @NonNull TextView imageView2,
      @NonNull TextView imageView3, @NonNull FrameLayout navigationFragmentRoot,
      @NonNull ConstraintLayout navigationPanelRoot, @NonNull TextView navigationPanelSelectPointInfo,
      @NonNull ImageView navigationPanelSwapButton, @NonNull TextView startNavigation,
      @NonNull SearchAutoCompletableTextView startingPointTextField) {
    this.rootView = rootView;
    this.endingPointTextField = endingPointTextField;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.navigationFragmentRoot = navigationFragmentRoot;
    this.navigationPanelRoot = navigationPanelRoot;
    this.navigationPanelSelectPointInfo = navigationPanelSelectPointInfo;
    this.navigationPanelSwapButton = navigationPanelSwapButton;
    this.startNavigation = startNavigation;
    this.startingPointTextField = startingPointTextField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root stays detached and gets no layout params from a container.
   */
  @NonNull
  public static FragmentNavigationPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching and makes it return the inflated root
    // instead of the parent, while a non-null parent still supplies layout params; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_navigation_panel, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationPanelBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that returned null.
    int id;
    // Any break jumps past the constructor call to the error path below; the block itself always
    // ends in a return.
    missingId: {
      id = R.id.ending_point_text_field;
      SearchAutoCompletableTextView endingPointTextField = rootView.findViewById(id);
      if (endingPointTextField == null) {
        break missingId;
      }

      id = R.id.imageView2;
      TextView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      TextView imageView3 = rootView.findViewById(id);
      if (imageView3 == null) {
        break missingId;
      }

      // No lookup here: the root stands for this view, and a root of another class throws
      // ClassCastException at this cast, after the first three lookups have passed.
      FrameLayout navigationFragmentRoot = (FrameLayout) rootView;

      id = R.id.navigation_panel_root;
      ConstraintLayout navigationPanelRoot = rootView.findViewById(id);
      if (navigationPanelRoot == null) {
        break missingId;
      }

      id = R.id.navigation_panel_select_point_info;
      TextView navigationPanelSelectPointInfo = rootView.findViewById(id);
      if (navigationPanelSelectPointInfo == null) {
        break missingId;
      }

      id = R.id.navigation_panel_swap_button;
      ImageView navigationPanelSwapButton = rootView.findViewById(id);
      if (navigationPanelSwapButton == null) {
        break missingId;
      }

      id = R.id.start_navigation;
      TextView startNavigation = rootView.findViewById(id);
      if (startNavigation == null) {
        break missingId;
      }

      id = R.id.starting_point_text_field;
      SearchAutoCompletableTextView startingPointTextField = rootView.findViewById(id);
      if (startingPointTextField == null) {
        break missingId;
      }

      return new FragmentNavigationPanelBinding((FrameLayout) rootView, endingPointTextField,
          imageView2, imageView3, navigationFragmentRoot, navigationPanelRoot,
          navigationPanelSelectPointInfo, navigationPanelSwapButton, startNavigation,
          startingPointTextField);
    }
    // Turns the int ID into its full resource name for the message. For example, if only the swap
    // button is absent, five lookups pass, the sixth breaks with id equal to
    // R.id.navigation_panel_swap_button, and that name ends up in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
