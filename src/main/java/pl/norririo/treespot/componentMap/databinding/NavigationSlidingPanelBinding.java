/*
 * Binds the navigation_sliding_panel layout into one object with a typed field for each named
 * view. The two inflate methods create the layout and hand the root to bind. bind runs one id
 * lookup per child and stops at the first one that fails, throwing an exception named after that
 * id. Only a complete set of views reaches the constructor. The root itself doubles as the sliding
 * field, so it is never looked up by id.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentMap.R;

/**
 * Holds 32 public view fields plus the private root. 31 of the fields come from id lookups, and
 * sliding is the root itself. Every field is final and assigned once in the constructor, so an
 * instance always reflects the hierarchy as it was when bind ran.
 */
public final class NavigationSlidingPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * close is typed only as View, so callers get no TextView or ImageView methods on it. The same
   * holds for divider1, divider2, guideline, line, navigationBg and sound.
   */
  @NonNull
  public final View close;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView distanceToEnd;

  @NonNull
  public final ImageView distanceToEndIcon;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View guideline;

  @NonNull
  public final TextView hideTopPanel;

  @NonNull
  public final ImageView hideTopPanelIcon;

  @NonNull
  public final ImageView imageBike;

  @NonNull
  public final ImageView imageCar;

  @NonNull
  public final ImageView imageWalk;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final View line;

  @NonNull
  public final View navigationBg;

  @NonNull
  public final TextView resetCamera;

  @NonNull
  public final ImageView resetCameraIcon;

  @NonNull
  public final ImageView reverseIcon;

  @NonNull
  public final TextView reverseTrip;

  /**
   * sliding is the same object as rootView, so getRoot() and this field can be used
   * interchangeably.
   */
  @NonNull
  public final ConstraintLayout sliding;

  @NonNull
  public final View sound;

  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView textBike;

  @NonNull
  public final TextView textCar;

  @NonNull
  public final TextView textSeparator;

  @NonNull
  public final TextView textWalk;

  @NonNull
  public final TextView timeToEnd;

  @NonNull
  public final ImageView timeToEndIcon;

  @NonNull
  public final TextView zoomOut;

  @NonNull
  public final ImageView zoomOutIcon;

  /**
   * The parameters follow the order of the field list. Many neighbouring parameters share a type,
   * so swapping two TextView or ImageView arguments in the call inside bind would still compile
   * but would wire the wrong views to the fields.
   */
  private NavigationSlidingPanelBinding(@NonNull ConstraintLayout rootView, @NonNull View close,
      @NonNull ImageView closeIcon, @NonNull TextView distanceToEnd,
      @NonNull ImageView distanceToEndIcon, @NonNull View divider1, @NonNull View divider2,
      @NonNull View guideline, @NonNull TextView hideTopPanel,
      @NonNull ImageView hideTopPanelIcon, @NonNull ImageView imageBike,
      @NonNull ImageView imageCar, @NonNull ImageView imageWalk, @NonNull TextView infoText,
      @NonNull View line, @NonNull View navigationBg, @NonNull TextView resetCamera,
      @NonNull ImageView resetCameraIcon, @NonNull ImageView reverseIcon,
      @NonNull TextView reverseTrip, @NonNull ConstraintLayout sliding, @NonNull View sound,
      @NonNull ImageView soundIcon, @NonNull ImageView speedIcon, @NonNull TextView speedText,
      @NonNull TextView textBike, @NonNull TextView textCar, @NonNull TextView textSeparator,
      @NonNull TextView textWalk, @NonNull TextView timeToEnd, @NonNull ImageView timeToEndIcon,
      @NonNull TextView zoomOut, @NonNull ImageView zoomOutIcon) {
    this.rootView = rootView;
    this.close = close;
    this.closeIcon = closeIcon;
    this.distanceToEnd = distanceToEnd;
    this.distanceToEndIcon = distanceToEndIcon;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.guideline = guideline;
    this.hideTopPanel = hideTopPanel;
    this.hideTopPanelIcon = hideTopPanelIcon;
    this.imageBike = imageBike;
    this.imageCar = imageCar;
    this.imageWalk = imageWalk;
    this.infoText = infoText;
    this.line = line;
    this.navigationBg = navigationBg;
    this.resetCamera = resetCamera;
    this.resetCameraIcon = resetCameraIcon;
    this.reverseIcon = reverseIcon;
    this.reverseTrip = reverseTrip;
    this.sliding = sliding;
    this.sound = sound;
    this.soundIcon = soundIcon;
    this.speedIcon = speedIcon;
    this.speedText = speedText;
    this.textBike = textBike;
    this.textCar = textCar;
    this.textSeparator = textSeparator;
    this.textWalk = textWalk;
    this.timeToEnd = timeToEnd;
    this.timeToEndIcon = timeToEndIcon;
    this.zoomOut = zoomOut;
    this.zoomOutIcon = zoomOutIcon;
  }

  /**
   * Returns the ConstraintLayout type rather than plain View, so callers can use ConstraintLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationSlidingPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationSlidingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value of inflate, while parent still supplies
    // its layout parameters. Attaching happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.navigation_sliding_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById walks the tree below rootView. This method runs 31 such walks in field order
   * before building the binding, so its cost grows with the number of views in the panel.
   */
  @NonNull
  public static NavigationSlidingPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // id is assigned before each lookup instead of being passed inline. That way, a failed
      // lookup leaves the exact id that failed in id for the error message after the block.
      id = R.id.close;
      View close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.distance_to_end;
      TextView distanceToEnd = rootView.findViewById(id);
      if (distanceToEnd == null) {
        break missingId;
      }

      id = R.id.distance_to_end_icon;
      ImageView distanceToEndIcon = rootView.findViewById(id);
      if (distanceToEndIcon == null) {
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

      // guideline is looked up as a plain View, so any view class the layout uses for this id
      // satisfies the assignment.
      id = R.id.guideline;
      View guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hide_top_panel;
      TextView hideTopPanel = rootView.findViewById(id);
      if (hideTopPanel == null) {
        break missingId;
      }

      id = R.id.hide_top_panel_icon;
      ImageView hideTopPanelIcon = rootView.findViewById(id);
      if (hideTopPanelIcon == null) {
        break missingId;
      }

      id = R.id.image_bike;
      ImageView imageBike = rootView.findViewById(id);
      if (imageBike == null) {
        break missingId;
      }

      id = R.id.image_car;
      ImageView imageCar = rootView.findViewById(id);
      if (imageCar == null) {
        break missingId;
      }

      id = R.id.image_walk;
      ImageView imageWalk = rootView.findViewById(id);
      if (imageWalk == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.navigation_bg;
      View navigationBg = rootView.findViewById(id);
      if (navigationBg == null) {
        break missingId;
      }

      id = R.id.reset_camera;
      TextView resetCamera = rootView.findViewById(id);
      if (resetCamera == null) {
        break missingId;
      }

      id = R.id.reset_camera_icon;
      ImageView resetCameraIcon = rootView.findViewById(id);
      if (resetCameraIcon == null) {
        break missingId;
      }

      id = R.id.reverse_icon;
      ImageView reverseIcon = rootView.findViewById(id);
      if (reverseIcon == null) {
        break missingId;
      }

      id = R.id.reverse_trip;
      TextView reverseTrip = rootView.findViewById(id);
      if (reverseTrip == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first 19 lookups have already succeeded.
      ConstraintLayout sliding = (ConstraintLayout) rootView;

      id = R.id.sound;
      View sound = rootView.findViewById(id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.sound_icon;
      ImageView soundIcon = rootView.findViewById(id);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.speed_icon;
      ImageView speedIcon = rootView.findViewById(id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.speed_text;
      TextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.text_bike;
      TextView textBike = rootView.findViewById(id);
      if (textBike == null) {
        break missingId;
      }

      id = R.id.text_car;
      TextView textCar = rootView.findViewById(id);
      if (textCar == null) {
        break missingId;
      }

      id = R.id.text_separator;
      TextView textSeparator = rootView.findViewById(id);
      if (textSeparator == null) {
        break missingId;
      }

      id = R.id.text_walk;
      TextView textWalk = rootView.findViewById(id);
      if (textWalk == null) {
        break missingId;
      }

      id = R.id.time_to_end;
      TextView timeToEnd = rootView.findViewById(id);
      if (timeToEnd == null) {
        break missingId;
      }

      id = R.id.time_to_end_icon;
      ImageView timeToEndIcon = rootView.findViewById(id);
      if (timeToEndIcon == null) {
        break missingId;
      }

      id = R.id.zoom_out;
      TextView zoomOut = rootView.findViewById(id);
      if (zoomOut == null) {
        break missingId;
      }

      id = R.id.zoom_out_icon;
      ImageView zoomOutIcon = rootView.findViewById(id);
      if (zoomOutIcon == null) {
        break missingId;
      }

      // The arguments mirror the constructor's parameter order one for one. rootView and sliding
      // are the same object and are passed twice.
      return new NavigationSlidingPanelBinding((ConstraintLayout) rootView, close, closeIcon,
          distanceToEnd, distanceToEndIcon, divider1, divider2, guideline, hideTopPanel,
          hideTopPanelIcon, imageBike, imageCar, imageWalk, infoText, line, navigationBg,
          resetCamera, resetCameraIcon, reverseIcon, reverseTrip, sliding, sound, soundIcon,
          speedIcon, speedText, textBike, textCar, textSeparator, textWalk, timeToEnd,
          timeToEndIcon, zoomOut, zoomOutIcon);
    }
    // Only the first missing id in lookup order is named. For example, a layout missing both
    // sound_icon and zoom_out is reported as missing sound_icon, because that lookup comes earlier
    // and breaks out of the block before zoom_out is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
