/*
 * Inflates query_label_view straight into a caller-supplied parent and binds to that parent. As a
 * result, the binding's root is the parent rather than a view created by the layout. bind finds
 * three child views by id and throws, naming the id, at the first one missing.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.norririo.treespot.componentMap.R;

public final class QueryLabelViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView labelActionView;

  @NonNull
  public final ImageView labelPhotoView;

  @NonNull
  public final TextView labelTextView;

  /**
   * rootView is typed as plain View, since it is whatever parent or view bind was handed.
   */
  private QueryLabelViewBinding(@NonNull View rootView, @NonNull ImageView labelActionView,
      @NonNull ImageView labelPhotoView, @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.labelActionView = labelActionView;
    this.labelPhotoView = labelPhotoView;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static QueryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before any
    // inflation takes place.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout to a non-null parent. The lookups then search
    // the whole of parent, including any views it already held.
    inflater.inflate(R.layout.query_label_view, parent);
    return bind(parent);
  }

  @NonNull
  public static QueryLabelViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.label_action_view;
      ImageView labelActionView = rootView.findViewById(id);
      if (labelActionView == null) {
        break missingId;
      }

      id = R.id.label_photo_view;
      ImageView labelPhotoView = rootView.findViewById(id);
      if (labelPhotoView == null) {
        break missingId;
      }

      id = R.id.label_text_view;
      TextView labelTextView = rootView.findViewById(id);
      if (labelTextView == null) {
        break missingId;
      }

      return new QueryLabelViewBinding(rootView, labelActionView, labelPhotoView, labelTextView);
    }
    // id holds the first id, in lookup order, that could not be found. The message shows its
    // package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
