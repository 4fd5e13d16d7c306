/*
 * Gives typed access to every named piece of the navigation drawer layout: the app logo, three eu
 * views and five DrawerButton menu entries. inflate creates the layout without attaching it, adds
 * it to parent on request, and passes the root to bind. bind looks up the nine children one by one
 * in a fixed order and stops at the first absent one. A layout missing several views therefore
 * reports only the earliest of them in this sequence.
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
import pl.norririo.treespot.commonUi.drawer.DrawerButton;

public final class LayoutDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  /**
   * Typed only as View, so a view of any class carrying this id satisfies bind.
   */
  @NonNull
  public final View euLogo;

  @NonNull
  public final ImageView euLogos;

  @NonNull
  public final TextView euText;

  @NonNull
  public final DrawerButton menuMap;

  @NonNull
  public final DrawerButton menuPlaces;

  @NonNull
  public final DrawerButton menuSavedTrips;

  @NonNull
  public final DrawerButton menuSettings;

  @NonNull
  public final DrawerButton menuTrips;

  private LayoutDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appLogo,
      @NonNull View euLogo, @NonNull ImageView euLogos, @NonNull TextView euText,
      @NonNull DrawerButton menuMap, @NonNull DrawerButton menuPlaces,
      @NonNull DrawerButton menuSavedTrips, @NonNull DrawerButton menuSettings,
      @NonNull DrawerButton menuTrips) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.euLogo = euLogo;
    this.euLogos = euLogos;
    this.euText = euText;
    this.menuMap = menuMap;
    this.menuPlaces = menuPlaces;
    this.menuSavedTrips = menuSavedTrips;
    this.menuSettings = menuSettings;
    this.menuTrips = menuTrips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view is attached below, and only when attachToParent
    // is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.eu_logo;
      // Declared as a plain View, this lookup accepts any widget type. The typed lookups around it
      // throw ClassCastException if the view they find has a different class.
      View euLogo = rootView.findViewById(id);
      if (euLogo == null) {
        break missingId;
      }

      id = R.id.eu_logos;
      ImageView euLogos = rootView.findViewById(id);
      if (euLogos == null) {
        break missingId;
      }

      id = R.id.eu_text;
      TextView euText = rootView.findViewById(id);
      if (euText == null) {
        break missingId;
      }

      id = R.id.menu_map;
      // Every DrawerButton must be present. If, for example, menu_map and menu_trips are both
      // absent, the error names menu_map, because it is checked first.
      DrawerButton menuMap = rootView.findViewById(id);
      if (menuMap == null) {
        break missingId;
      }

      id = R.id.menu_places;
      DrawerButton menuPlaces = rootView.findViewById(id);
      if (menuPlaces == null) {
        break missingId;
      }

      id = R.id.menu_saved_trips;
      DrawerButton menuSavedTrips = rootView.findViewById(id);
      if (menuSavedTrips == null) {
        break missingId;
      }

      id = R.id.menu_settings;
      DrawerButton menuSettings = rootView.findViewById(id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menu_trips;
      DrawerButton menuTrips = rootView.findViewById(id);
      if (menuTrips == null) {
        break missingId;
      }

      // The root cast requires the top of the layout to be a ConstraintLayout. The order of
      // arguments here must match the constructor's parameter list, since several parameters share
      // the same type.
      return new LayoutDrawerBinding((ConstraintLayout) rootView, appLogo, euLogo, euLogos, euText,
          menuMap, menuPlaces, menuSavedTrips, menuSettings, menuTrips);
    }
    // id still holds the value assigned just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
