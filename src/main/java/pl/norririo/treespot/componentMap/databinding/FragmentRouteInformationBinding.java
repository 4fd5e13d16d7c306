/*
 * Holds typed references to the 28 required child views of the fragment_route_information layout
 * plus its root. The inflate overloads build the view tree and hand the root to bind. bind looks
 * the children up by ID one after another, in the same order as the constructor's parameters, and
 * gives up at the first absent one with a NullPointerException carrying that ID's resource name.
 * Only bind reaches the private constructor, so a returned binding never has a null field. A view
 * of the wrong class fails differently from a missing one: it surfaces as ClassCastException.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import pl.norririo.treespot.componentMap.R;
import pl.norririo.treespot.componentMap.cumulativeMapEngine.graph.ElevationChartView;

public final class FragmentRouteInformationBinding implements ViewBinding {
  /**
   * Root passed to the constructor and returned by getRoot; it is cast to ConstraintLayout only
   * after all child lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind checks this ID first, so when several views are missing, the error names the earliest in
   * lookup order, starting here.
   */
  @NonNull
  public final MaterialButton bikeCity;

  @NonNull
  public final MaterialButton bikeTerrain;

  @NonNull
  public final MaterialButton bikeTourist;

  @NonNull
  public final ConstraintLayout detailLayout;

  /**
   * Declared as plain View, so any view class with this ID is accepted and only its presence is
   * checked; the same holds for divider2 and topBg.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatTextView ecoInfo;

  /**
   * The ID must resolve to an ElevationChartView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ElevationChartView elevationChartView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final AppCompatTextView generalInfo;

  @NonNull
  public final AppCompatTextView gpxButton;

  @NonNull
  public final AppCompatTextView kcalInfo;

  @NonNull
  public final AppCompatTextView moneyInfo;

  @NonNull
  public final MaterialButton navigateButton;

  @NonNull
  public final ImageView pizzaIcon;

  @NonNull
  public final TextView routeDescription;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final ImageView routePhoto;

  @NonNull
  public final ProgressBar routeProgress;

  @NonNull
  public final TextView routeTypeText;

  @NonNull
  public final AppCompatTextView saveRouteButton;

  /**
   * The lookups in bind search the root's whole subtree, so how deeply a view is nested, for
   * example under a NestedScrollView, does not affect whether it is found.
   */
  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final AppCompatTextView shareRouteButton;

  @NonNull
  public final View topBg;

  @NonNull
  public final AppCompatTextView tripAscent;

  @NonNull
  public final AppCompatTextView tripDescent;

  @NonNull
  public final AppCompatTextView tripDuration;

  @NonNull
  public final AppCompatTextView tripLength;

  /**
   * Private and only called from bind after every lookup succeeded. Arguments arrive in
   * declaration order, so adding a view means keeping the field, parameter, assignment and call in
   * step.
   */
  private FragmentRouteInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bikeCity, @NonNull MaterialButton bikeTerrain,
      @NonNull MaterialButton bikeTourist, @NonNull ConstraintLayout detailLayout,
      @NonNull View divider1, @NonNull View divider2, @NonNull AppCompatTextView ecoInfo,
      @NonNull ElevationChartView elevationChartView, @NonNull TextView errorText,
      @NonNull AppCompatTextView generalInfo, @NonNull AppCompatTextView gpxButton,
      @NonNull AppCompatTextView kcalInfo, @NonNull AppCompatTextView moneyInfo,
      @NonNull MaterialButton navigateButton, @NonNull ImageView pizzaIcon,
      @NonNull TextView routeDescription, @NonNull TextView routeName, @NonNull ImageView routePhoto,
      @NonNull ProgressBar routeProgress, @NonNull TextView routeTypeText,
      @NonNull AppCompatTextView saveRouteButton, @NonNull NestedScrollView scrollLayout,
      @NonNull AppCompatTextView shareRouteButton, @NonNull View topBg,
      @NonNull AppCompatTextView tripAscent, @NonNull AppCompatTextView tripDescent,
      @NonNull AppCompatTextView tripDuration, @NonNull AppCompatTextView tripLength) {
    this.rootView = rootView;
    this.bikeCity = bikeCity;
    this.bikeTerrain = bikeTerrain;
    this.bikeTourist = bikeTourist;
    this.detailLayout = detailLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.ecoInfo = ecoInfo;
    this.elevationChartView = elevationChartView;
    this.errorText = errorText;
    this.generalInfo = generalInfo;
    this.gpxButton = gpxButton;
    this.kcalInfo = kcalInfo;
    this.moneyInfo = moneyInfo;
    this.navigateButton = navigateButton;
    this.pizzaIcon = pizzaIcon;
    this.routeDescription = routeDescription;
    this.routeName = routeName;
    this.routePhoto = routePhoto;
    this.routeProgress = routeProgress;
    this.routeTypeText = routeTypeText;
    this.saveRouteButton = saveRouteButton;
    this.scrollLayout = scrollLayout;
    this.shareRouteButton = shareRouteButton;
    this.topBg = topBg;
    this.tripAscent = tripAscent;
    this.tripDescent = tripDescent;
    this.tripDuration = tripDuration;
    this.tripLength = tripLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRouteInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRouteInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops LayoutInflater from attaching and makes it return the inflated root, not parent,
    // which bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_route_information, parent, false);
    // parent must not be null here, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRouteInformationBinding bind(@NonNull View rootView) {
    // After a break this holds the ID whose lookup returned null, since each step assigns it just
    // before searching.
    int id;
    // Any break skips the constructor call and lands on the error path; the block itself always
    // ends in a return.
    missingId: {
      id = R.id.bike_city;
      // findViewById is generic, so the result is cast to the declared type at assignment; a view
      // with this ID but another class throws ClassCastException rather than taking the null
      // branch.
      MaterialButton bikeCity = rootView.findViewById(id);
      if (bikeCity == null) {
        break missingId;
      }

      id = R.id.bike_terrain;
      MaterialButton bikeTerrain = rootView.findViewById(id);
      if (bikeTerrain == null) {
        break missingId;
      }

      id = R.id.bike_tourist;
      MaterialButton bikeTourist = rootView.findViewById(id);
      if (bikeTourist == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      ConstraintLayout detailLayout = rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = rootView.findViewById(id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.eco_info;
      AppCompatTextView ecoInfo = rootView.findViewById(id);
      if (ecoInfo == null) {
        break missingId;
      }

      id = R.id.elevation_chart_view;
      ElevationChartView elevationChartView = rootView.findViewById(id);
      if (elevationChartView == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.general_info;
      AppCompatTextView generalInfo = rootView.findViewById(id);
      if (generalInfo == null) {
        break missingId;
      }

      id = R.id.gpx_button;
      AppCompatTextView gpxButton = rootView.findViewById(id);
      if (gpxButton == null) {
        break missingId;
      }

      id = R.id.kcal_info;
      AppCompatTextView kcalInfo = rootView.findViewById(id);
      if (kcalInfo == null) {
        break missingId;
      }

      id = R.id.money_info;
      AppCompatTextView moneyInfo = rootView.findViewById(id);
      if (moneyInfo == null) {
        break missingId;
      }

      id = R.id.navigate_button;
      MaterialButton navigateButton = rootView.findViewById(id);
      if (navigateButton == null) {
        break missingId;
      }

      id = R.id.pizza_icon;
      ImageView pizzaIcon = rootView.findViewById(id);
      if (pizzaIcon == null) {
        break missingId;
      }

      id = R.id.route_description;
      TextView routeDescription = rootView.findViewById(id);
      if (routeDescription == null) {
        break missingId;
      }

      id = R.id.route_name;
      TextView routeName = rootView.findViewById(id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.route_photo;
      ImageView routePhoto = rootView.findViewById(id);
      if (routePhoto == null) {
        break missingId;
      }

      id = R.id.route_progress;
      ProgressBar routeProgress = rootView.findViewById(id);
      if (routeProgress == null) {
        break missingId;
      }

      id = R.id.route_type_text;
      TextView routeTypeText = rootView.findViewById(id);
      if (routeTypeText == null) {
        break missingId;
      }

      id = R.id.save_route_button;
      AppCompatTextView saveRouteButton = rootView.findViewById(id);
      if (saveRouteButton == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = rootView.findViewById(id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.share_route_button;
      AppCompatTextView shareRouteButton = rootView.findViewById(id);
      if (shareRouteButton == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = rootView.findViewById(id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.trip_ascent;
      AppCompatTextView tripAscent = rootView.findViewById(id);
      if (tripAscent == null) {
        break missingId;
      }

      id = R.id.trip_descent;
      AppCompatTextView tripDescent = rootView.findViewById(id);
      if (tripDescent == null) {
        break missingId;
      }

      id = R.id.trip_duration;
      AppCompatTextView tripDuration = rootView.findViewById(id);
      if (tripDuration == null) {
        break missingId;
      }

      // Last of the 28 lookups; getting past it means every child was found.
      id = R.id.trip_length;
      AppCompatTextView tripLength = rootView.findViewById(id);
      if (tripLength == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout is reported as
      // ClassCastException, and only once all children are present.
      return new FragmentRouteInformationBinding((ConstraintLayout) rootView, bikeCity, bikeTerrain,
          bikeTourist, detailLayout, divider1, divider2, ecoInfo, elevationChartView, errorText,
          generalInfo, gpxButton, kcalInfo, moneyInfo, navigateButton, pizzaIcon, routeDescription,
          routeName, routePhoto, routeProgress, routeTypeText, saveRouteButton, scrollLayout,
          shareRouteButton, topBg, tripAscent, tripDescent, tripDuration, tripLength);
    }
    // getResourceName maps the int ID to its full resource name. For example, with only
    // trip_ascent absent, 24 lookups pass, the 25th breaks with id equal to R.id.trip_ascent, and
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
