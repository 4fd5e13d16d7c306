/*
 * Binds the map welcome screen layout to a typed field. Its ConstraintLayout root must contain a
 * WelcomeScreenGlobalSearch with id global_search. inflate passes the inflated root to bind, which
 * throws naming that id when it is absent.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentMap.R;
import pl.norririo.treespot.componentMap.cumulative.welcomeScreen.globalSearch.WelcomeScreenGlobalSearch;

public final class FragmentMapWelcomeScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WelcomeScreenGlobalSearch globalSearch;

  private FragmentMapWelcomeScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull WelcomeScreenGlobalSearch globalSearch) {
    this.rootView = rootView;
    this.globalSearch = globalSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapWelcomeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflated root, not parent, is returned to bind; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_map_welcome_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapWelcomeScreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.global_search;
      // The result is typed by assignment, so a view with this id of another type throws
      // ClassCastException rather than the missing-view exception.
      WelcomeScreenGlobalSearch globalSearch = rootView.findViewById(id);
      if (globalSearch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMapWelcomeScreenBinding((ConstraintLayout) rootView, globalSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of global_search in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
