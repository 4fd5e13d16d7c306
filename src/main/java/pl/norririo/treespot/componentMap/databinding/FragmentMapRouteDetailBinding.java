/*
 * Binds the route detail panel layout to typed fields: six ImageViews, one FrameLayout and the
 * ConstraintLayout root, which is also exposed as fragmentMapRouteDetailRoot. inflate inflates the
 * layout and passes the root to bind. bind finds each id in a fixed order and builds the binding
 * only when every view is present; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentMap.R;

public final class FragmentMapRouteDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chartPanelButton;

  @NonNull
  public final ImageView closePanelButton;

  /**
   * Filled by casting the root in bind rather than by lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout fragmentMapRouteDetailRoot;

  @NonNull
  public final ImageView hidePanelButton;

  @NonNull
  public final ImageView infoPanelButton;

  @NonNull
  public final ImageView navigatePanelButton;

  @NonNull
  public final ImageView poiPanelButton;

  @NonNull
  public final FrameLayout routeDetailSwitchViewContainer;

  /**
   * Private, so a binding exists only after bind has found every view.
   */
  private FragmentMapRouteDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView chartPanelButton, @NonNull ImageView closePanelButton,
      @NonNull ConstraintLayout fragmentMapRouteDetailRoot, @NonNull ImageView hidePanelButton,
      @NonNull ImageView infoPanelButton, @NonNull ImageView navigatePanelButton,
      @NonNull ImageView poiPanelButton,
      @NonNull FrameLayout routeDetailSwitchViewContainer) {
    this.rootView = rootView;
    this.chartPanelButton = chartPanelButton;
    this.closePanelButton = closePanelButton;
    this.fragmentMapRouteDetailRoot = fragmentMapRouteDetailRoot;
    this.hidePanelButton = hidePanelButton;
    this.infoPanelButton = infoPanelButton;
    this.navigatePanelButton = navigatePanelButton;
    this.poiPanelButton = poiPanelButton;
    this.routeDetailSwitchViewContainer = routeDetailSwitchViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMapRouteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither given container layout params nor attached, so the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMapRouteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root; passing true would return parent,
    // and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_map_route_detail, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMapRouteDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookup order sets which id is reported when several are missing; chart_panel_button is
      // checked first.
      id = R.id.chart_panel_button;
      ImageView chartPanelButton = rootView.findViewById(id);
      if (chartPanelButton == null) {
        break missingId;
      }

      id = R.id.close_panel_button;
      ImageView closePanelButton = rootView.findViewById(id);
      if (closePanelButton == null) {
        break missingId;
      }

      // Bound by cast, not lookup, so id stays at close_panel_button. A root of another type
      // throws ClassCastException here instead of the missing-view exception.
      ConstraintLayout fragmentMapRouteDetailRoot = (ConstraintLayout) rootView;

      id = R.id.hide_panel_button;
      ImageView hidePanelButton = rootView.findViewById(id);
      if (hidePanelButton == null) {
        break missingId;
      }

      id = R.id.info_panel_button;
      ImageView infoPanelButton = rootView.findViewById(id);
      if (infoPanelButton == null) {
        break missingId;
      }

      id = R.id.navigate_panel_button;
      ImageView navigatePanelButton = rootView.findViewById(id);
      if (navigatePanelButton == null) {
        break missingId;
      }

      id = R.id.poi_panel_button;
      ImageView poiPanelButton = rootView.findViewById(id);
      if (poiPanelButton == null) {
        break missingId;
      }

      id = R.id.route_detail_switch_view_container;
      FrameLayout routeDetailSwitchViewContainer = rootView.findViewById(id);
      if (routeDetailSwitchViewContainer == null) {
        break missingId;
      }

      // The root is cast again for rootView, so the first and fragmentMapRouteDetailRoot arguments
      // are the same object.
      return new FragmentMapRouteDetailBinding((ConstraintLayout) rootView, chartPanelButton,
          closePanelButton, fragmentMapRouteDetailRoot, hidePanelButton, infoPanelButton,
          navigatePanelButton, poiPanelButton, routeDetailSwitchViewContainer);
    }
    // Example: if only poi_panel_button is missing, the earlier five lookups and the root cast
    // succeed, and the message ends in id/poi_panel_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
