/*
 * Binds the views of the find-route panel layout to typed final fields, so callers reach each
 * child without doing their own lookups. Either inflate overload creates the layout and hands its
 * root to bind. bind looks up every required child by id in a fixed order and stops at the first
 * one not found, throwing with that id's resource name. Otherwise it builds one instance that
 * holds all of them. The root ConstraintLayout is reachable both through getRoot and through the
 * findRoutePannelRoot field, and both hold the same object. Instances keep no other state and
 * never change after construction.
 */
package pl.norririo.library.findRoutePanelUiLibrary.databinding;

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

import pl.norririo.library.findRoutePanelUiLibrary.R;
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.searchView.NavigationGlobalSearchView;
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryLabelView;

public final class FragmentFindRoutePannelBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root view here and to findRoutePannelRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView findRouteAdditionalDelete1;

  @NonNull
  public final ImageView findRouteAdditionalDelete2;

  @NonNull
  public final DefaultQueryLabelView findRouteAdditionalLabel1;

  @NonNull
  public final DefaultQueryLabelView findRouteAdditionalLabel2;

  @NonNull
  public final Barrier findRouteEndBarrier;

  @NonNull
  public final DefaultQueryLabelView findRouteEndLabel;

  @NonNull
  public final AppCompatTextView findRouteEndText;

  @NonNull
  public final ImageView findRouteOptions;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is never a separate child
   * of the layout.
   */
  @NonNull
  public final ConstraintLayout findRoutePannelRoot;

  @NonNull
  public final Barrier findRouteStartBarrier;

  @NonNull
  public final ExtendedFloatingActionButton findRouteStartButton;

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
  public final Flow searchFlow;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; the constructor only stores the references.
   */
  private FragmentFindRoutePannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView findRouteAdditionalDelete1, @NonNull ImageView findRouteAdditionalDelete2,
      @NonNull DefaultQueryLabelView findRouteAdditionalLabel1,
      @NonNull DefaultQueryLabelView findRouteAdditionalLabel2,
      @NonNull Barrier findRouteEndBarrier, @NonNull DefaultQueryLabelView findRouteEndLabel,
      @NonNull AppCompatTextView findRouteEndText, @NonNull ImageView findRouteOptions,
      @NonNull ConstraintLayout findRoutePannelRoot,
      @NonNull Barrier findRouteStartBarrier,
      @NonNull ExtendedFloatingActionButton findRouteStartButton,
      @NonNull DefaultQueryLabelView findRouteStartLabel,
      @NonNull AppCompatTextView findRouteStartText, @NonNull ImageView findRouteSwap,
      @NonNull View findRouteTopPanelBackground, @NonNull NavigationGlobalSearchView globalSearch,
      @NonNull Guideline guideline, @NonNull Flow searchFlow) {
    this.rootView = rootView;
    this.findRouteAdditionalDelete1 = findRouteAdditionalDelete1;
    this.findRouteAdditionalDelete2 = findRouteAdditionalDelete2;
    this.findRouteAdditionalLabel1 = findRouteAdditionalLabel1;
    this.findRouteAdditionalLabel2 = findRouteAdditionalLabel2;
    this.findRouteEndBarrier = findRouteEndBarrier;
    this.findRouteEndLabel = findRouteEndLabel;
    this.findRouteEndText = findRouteEndText;
    this.findRouteOptions = findRouteOptions;
    this.findRoutePannelRoot = findRoutePannelRoot;
    this.findRouteStartBarrier = findRouteStartBarrier;
    this.findRouteStartButton = findRouteStartButton;
    this.findRouteStartLabel = findRouteStartLabel;
    this.findRouteStartText = findRouteStartText;
    this.findRouteSwap = findRouteSwap;
    this.findRouteTopPanelBackground = findRouteTopPanelBackground;
    this.globalSearch = globalSearch;
    this.guideline = guideline;
    this.searchFlow = searchFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static FragmentFindRoutePannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater but attaching is refused, so the root's layout
   * attributes are resolved against that parent's LayoutParams type; the root is added by hand
   * only when asked. parent must be non-null whenever attachToParent is true, because it is
   * dereferenced then.
   */
  @NonNull
  public static FragmentFindRoutePannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find_route_pannel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is checked in turn inside the labelled block. The first null lookup breaks
   * out while id still holds that lookup's id, so the error names exactly the child that failed.
   * findViewById searches rootView and all of its descendants.
   */
  @NonNull
  public static FragmentFindRoutePannelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The root is cast rather than looked up. A root that is not a ConstraintLayout therefore
      // fails here with ClassCastException instead of the missing-view error, and only after the
      // eight lookups above have succeeded.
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

      id = R.id.search_flow;
      Flow searchFlow = rootView.findViewById(id);
      if (searchFlow == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the root goes in twice, once as
      // rootView and once as findRoutePannelRoot.
      return new FragmentFindRoutePannelBinding(findRoutePannelRoot,
          findRouteAdditionalDelete1, findRouteAdditionalDelete2, findRouteAdditionalLabel1,
          findRouteAdditionalLabel2, findRouteEndBarrier, findRouteEndLabel, findRouteEndText,
          findRouteOptions, findRoutePannelRoot, findRouteStartBarrier, findRouteStartButton,
          findRouteStartLabel, findRouteStartText, findRouteSwap, findRouteTopPanelBackground,
          globalSearch, guideline, searchFlow);
    }
    // Reached only through a break. getResourceName turns the id into the package:type/entry form;
    // for example, a missing swap icon yields a message ending in id/find_route_swap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
