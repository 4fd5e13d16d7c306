/*
 * Wraps the activity_map_area layout, a ConstraintLayout root holding a download button, three
 * text views and a frame, in an object with one final field per view. Both inflate overloads
 * create the view tree and hand it to bind, which finds each child by id. The constructor is
 * private, so an instance exists only after every lookup has succeeded, and no field is ever null.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureSettings.R;

public final class ActivityMapAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button download;

  @NonNull
  public final TextView estimatedSize;

  @NonNull
  public final TextView estimatedSizeText;

  @NonNull
  public final TextView mapAreaInfo;

  @NonNull
  public final FrameLayout mapFrame;

  private ActivityMapAreaBinding(@NonNull ConstraintLayout rootView, @NonNull Button download,
      @NonNull TextView estimatedSize, @NonNull TextView estimatedSizeText,
      @NonNull TextView mapAreaInfo, @NonNull FrameLayout mapFrame) {
    this.rootView = rootView;
    this.download = download;
    this.estimatedSize = estimatedSize;
    this.estimatedSizeText = estimatedSizeText;
    this.mapAreaInfo = mapAreaInfo;
    this.mapFrame = mapFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned view is the layout's own root, which bind casts; with
    // true the parent would come back instead, so attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_map_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapAreaBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here with id still naming that view, jumping past the return to
    // the throw below.
    missingId: {
      id = R.id.download;
      Button download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.estimated_size;
      TextView estimatedSize = rootView.findViewById(id);
      if (estimatedSize == null) {
        break missingId;
      }

      id = R.id.estimated_size_text;
      TextView estimatedSizeText = rootView.findViewById(id);
      if (estimatedSizeText == null) {
        break missingId;
      }

      id = R.id.map_area_info;
      TextView mapAreaInfo = rootView.findViewById(id);
      if (mapAreaInfo == null) {
        break missingId;
      }

      id = R.id.map_frame;
      FrameLayout mapFrame = rootView.findViewById(id);
      if (mapFrame == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMapAreaBinding((ConstraintLayout) rootView, download, estimatedSize,
          estimatedSizeText, mapAreaInfo, mapFrame);
    }
    // For example, if estimated_size is absent, id still holds R.id.estimated_size and the message
    // ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
