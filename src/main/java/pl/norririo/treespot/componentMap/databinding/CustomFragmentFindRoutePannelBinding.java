/*
 * Binds the views of the find-route panel layout to typed final fields so callers can reach them
 * without lookups. Either inflate overload inflates the layout and passes its root to bind. bind
 * can also be called on a view already inflated from the same layout. bind finds each required
 * child by id in a fixed order and passes every reference to the private constructor. A binding is
 * only built when every field is found; the first missing id ends in an exception instead of a
 * partial binding, and the root must be a ConstraintLayout.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView.NavigationGlobalSearchView;
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryLabelView;
import pl.norririo.treespot.componentMap.R;

public final class CustomFragmentFindRoutePannelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it holds the same object as
   * findRoutePannelRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView findRouteAdditionalDelete1;

  @NonNull
  public final ImageView findRouteAdditionalDelete2;

  @NonNull
  public final ImageView findRouteAdditionalImage1;

  @NonNull
  public final ImageView findRouteAdditionalImage2;

  @NonNull
  public final DefaultQueryLabelView findRouteAdditionalLabel1;

  @NonNull
  public final DefaultQueryLabelView findRouteAdditionalLabel2;

  /**
   * The Barrier, Guideline and Flow fields have their own ids and bind treats them as required
   * like any other view, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier findRouteEndBarrier;

  @NonNull
  public final ImageView findRouteEndImage;

  @NonNull
  public final DefaultQueryLabelView findRouteEndLabel;

  @NonNull
  public final AppCompatTextView findRouteEndText;

  @NonNull
  public final ImageView findRouteOptions;

  /**
   * Not found by id: bind fills it by casting the root itself, so it and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout findRoutePannelRoot;

  @NonNull
  public final Barrier findRouteStartBarrier;

  @NonNull
  public final ExtendedFloatingActionButton findRouteStartButton;

  @NonNull
  public final ImageView findRouteStartImage;

  @NonNull
  public final DefaultQueryLabelView findRouteStartLabel;

  @NonNull
  public final AppCompatTextView findRouteStartText;

  @NonNull
  public final ImageView findRouteSwap;

  @NonNull
  public final View findRouteTopPanelBackground;

  @NonNull
  public final NavigationGlobalSearchView globalSearch;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final Flow searchFlow;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the references are stored without further checks.
   */
  private CustomFragmentFindRoutePannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView findRouteAdditionalDelete1, @NonNull ImageView findRouteAdditionalDelete2,
      @NonNull ImageView findRouteAdditionalImage1, @NonNull ImageView findRouteAdditionalImage2,
      @NonNull DefaultQueryLabelView findRouteAdditionalLabel1,
      @NonNull DefaultQueryLabelView findRouteAdditionalLabel2,
      @NonNull Barrier findRouteEndBarrier, @NonNull ImageView findRouteEndImage,
      @NonNull DefaultQueryLabelView findRouteEndLabel, @NonNull AppCompatTextView findRouteEndText,
      @NonNull ImageView findRouteOptions, @NonNull ConstraintLayout findRoutePannelRoot,
      @NonNull Barrier findRouteStartBarrier,
      @NonNull ExtendedFloatingActionButton findRouteStartButton,
      @NonNull ImageView findRouteStartImage, @NonNull DefaultQueryLabelView findRouteStartLabel,
      @NonNull AppCompatTextView findRouteStartText, @NonNull ImageView findRouteSwap,
      @NonNull View findRouteTopPanelBackground, @NonNull NavigationGlobalSearchView globalSearch,
      @NonNull Guideline guideline, @NonNull ImageView menuButton, @NonNull Flow searchFlow) {
    this.rootView = rootView;
    this.findRouteAdditionalDelete1 = findRouteAdditionalDelete1;
    this.findRouteAdditionalDelete2 = findRouteAdditionalDelete2;
    this.findRouteAdditionalImage1 = findRouteAdditionalImage1;
    this.findRouteAdditionalImage2 = findRouteAdditionalImage2;
    this.findRouteAdditionalLabel1 = findRouteAdditionalLabel1;
    this.findRouteAdditionalLabel2 = findRouteAdditionalLabel2;
    this.findRouteEndBarrier = findRouteEndBarrier;
    this.findRouteEndImage = findRouteEndImage;
    this.findRouteEndLabel = findRouteEndLabel;
    this.findRouteEndText = findRouteEndText;
    this.findRouteOptions = findRouteOptions;
    this.findRoutePannelRoot = findRoutePannelRoot;
    this.findRouteStartBarrier = findRouteStartBarrier;
    this.findRouteStartButton = findRouteStartButton;
    this.findRouteStartImage = findRouteStartImage;
    this.findRouteStartLabel = findRouteStartLabel;
    this.findRouteStartText = findRouteStartText;
    this.findRouteSwap = findRouteSwap;
    this.findRouteTopPanelBackground = findRouteTopPanelBackground;
    this.globalSearch = globalSearch;
    this.guideline = guideline;
    this.menuButton = menuButton;
    this.searchFlow = searchFlow;
  }

  /**
   * Returns the view passed to bind, narrowed to ConstraintLayout by the cast made there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFragmentFindRoutePannelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is not
    // attached, so the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFragmentFindRoutePannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the inflated root; passing true would return
    // parent instead, and bind would then search and cast the wrong view. A non-null parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.custom_fragment_find_route_pannel, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFragmentFindRoutePannelBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing, because
      // the block exits at the first null.
      id = R.id.find_route_additional_delete_1;
      ImageView findRouteAdditionalDelete1 = rootView.findViewById(id);
      if (findRouteAdditionalDelete1 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_delete_2;
      ImageView findRouteAdditionalDelete2 = rootView.findViewById(id);
      if (findRouteAdditionalDelete2 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_image_1;
      ImageView findRouteAdditionalImage1 = rootView.findViewById(id);
      if (findRouteAdditionalImage1 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_image_2;
      ImageView findRouteAdditionalImage2 = rootView.findViewById(id);
      if (findRouteAdditionalImage2 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_label_1;
      DefaultQueryLabelView findRouteAdditionalLabel1 = rootView.findViewById(id);
      if (findRouteAdditionalLabel1 == null) {
        break missingId;
      }

      id = R.id.find_route_additional_label_2;
      DefaultQueryLabelView findRouteAdditionalLabel2 = rootView.findViewById(id);
      if (findRouteAdditionalLabel2 == null) {
        break missingId;
      }

      id = R.id.find_route_end_barrier;
      Barrier findRouteEndBarrier = rootView.findViewById(id);
      if (findRouteEndBarrier == null) {
        break missingId;
      }

      id = R.id.find_route_end_image;
      ImageView findRouteEndImage = rootView.findViewById(id);
      if (findRouteEndImage == null) {
        break missingId;
      }

      // Example: if only find_route_end_label is absent, the eight earlier lookups succeed, this
      // one returns null, and the block exits with id holding this resource id, so the message
      // names find_route_end_label.
      id = R.id.find_route_end_label;
      DefaultQueryLabelView findRouteEndLabel = rootView.findViewById(id);
      if (findRouteEndLabel == null) {
        break missingId;
      }

      id = R.id.find_route_end_text;
      AppCompatTextView findRouteEndText = rootView.findViewById(id);
      if (findRouteEndText == null) {
        break missingId;
      }

      id = R.id.find_route_options;
      ImageView findRouteOptions = rootView.findViewById(id);
      if (findRouteOptions == null) {
        break missingId;
      }

      // The root is bound by cast rather than lookup, so id is left unchanged. If rootView is not
      // a ConstraintLayout, this line throws ClassCastException even when every earlier id was
      // found.
      ConstraintLayout findRoutePannelRoot = (ConstraintLayout) rootView;

      id = R.id.find_route_start_barrier;
      Barrier findRouteStartBarrier = rootView.findViewById(id);
      if (findRouteStartBarrier == null) {
        break missingId;
      }

      id = R.id.find_route_start_button;
      ExtendedFloatingActionButton findRouteStartButton = rootView.findViewById(id);
      if (findRouteStartButton == null) {
        break missingId;
      }

      id = R.id.find_route_start_image;
      ImageView findRouteStartImage = rootView.findViewById(id);
      if (findRouteStartImage == null) {
        break missingId;
      }

      id = R.id.find_route_start_label;
      DefaultQueryLabelView findRouteStartLabel = rootView.findViewById(id);
      if (findRouteStartLabel == null) {
        break missingId;
      }

      id = R.id.find_route_start_text;
      AppCompatTextView findRouteStartText = rootView.findViewById(id);
      if (findRouteStartText == null) {
        break missingId;
      }

      id = R.id.find_route_swap;
      ImageView findRouteSwap = rootView.findViewById(id);
      if (findRouteSwap == null) {
        break missingId;
      }

      id = R.id.find_route_top_panel_background;
      View findRouteTopPanelBackground = rootView.findViewById(id);
      if (findRouteTopPanelBackground == null) {
        break missingId;
      }

      id = R.id.global_search;
      NavigationGlobalSearchView globalSearch = rootView.findViewById(id);
      if (globalSearch == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageView menuButton = rootView.findViewById(id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.search_flow;
      Flow searchFlow = rootView.findViewById(id);
      if (searchFlow == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so the first and the
      // findRoutePannelRoot arguments are the same object.
      return new CustomFragmentFindRoutePannelBinding((ConstraintLayout) rootView,
          findRouteAdditionalDelete1, findRouteAdditionalDelete2, findRouteAdditionalImage1,
          findRouteAdditionalImage2, findRouteAdditionalLabel1, findRouteAdditionalLabel2,
          findRouteEndBarrier, findRouteEndImage, findRouteEndLabel, findRouteEndText,
          findRouteOptions, findRoutePannelRoot, findRouteStartBarrier, findRouteStartButton,
          findRouteStartImage, findRouteStartLabel, findRouteStartText, findRouteSwap,
          findRouteTopPanelBackground, globalSearch, guideline, menuButton, searchFlow);
    }
    // getResourceName turns the int id into the package:type/entry form; a missing menu_button,
    // for example, gives a name ending in id/menu_button.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of building a binding with a null field, keeps the @NonNull promise
    // of every public field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
