/*
 * Gives typed, non-null access to four child views of the long_click_cloud_view layout and to its
 * ConstraintLayout root. The two inflate methods create the layout and pass its root to bind. bind
 * resolves the ids one after another and throws if any of them is absent.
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

public final class LongClickCloudViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView latLong;

  @NonNull
  public final TextView setEndPoint;

  @NonNull
  public final TextView setEndPointGoogleMaps;

  @NonNull
  public final ImageView share;

  private LongClickCloudViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView latLong,
      @NonNull TextView setEndPoint, @NonNull TextView setEndPointGoogleMaps,
      @NonNull ImageView share) {
    this.rootView = rootView;
    this.latLong = latLong;
    this.setEndPoint = setEndPoint;
    this.setEndPointGoogleMaps = setEndPointGoogleMaps;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LongClickCloudViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LongClickCloudViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards means the returned root is the layout
    // itself, not the parent. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.long_click_cloud_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LongClickCloudViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lat_long;
      TextView latLong = rootView.findViewById(id);
      if (latLong == null) {
        break missingId;
      }

      id = R.id.set_end_point;
      TextView setEndPoint = rootView.findViewById(id);
      if (setEndPoint == null) {
        break missingId;
      }

      id = R.id.set_end_point_google_maps;
      TextView setEndPointGoogleMaps = rootView.findViewById(id);
      if (setEndPointGoogleMaps == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a ConstraintLayout. Any other root class
      // fails here with ClassCastException, not with the missing-view error.
      return new LongClickCloudViewBinding((ConstraintLayout) rootView, latLong, setEndPoint,
          setEndPointGoogleMaps, share);
    }
    // Only one view is ever reported, because the first failed lookup breaks out of the block at
    // once. getResourceName turns the int id into a readable package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
