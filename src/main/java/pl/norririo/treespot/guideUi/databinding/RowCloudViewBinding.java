/*
 * Binds the single name TextView of the row_cloud_view layout to its LinearLayout root. With only
 * one child there is no labelled block: bind checks the one lookup and throws straight away if it
 * is null.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.guideUi.R;

public final class RowCloudViewBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  private RowCloudViewBinding(@NonNull LinearLayout rootView, @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCloudViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no attachment and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCloudViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. addView in the branch below needs it non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.row_cloud_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCloudViewBinding bind(@NonNull View rootView) {
    int id = R.id.name;
    TextView name = (TextView) rootView.findViewById(id);
    // A null lookup is turned into a NullPointerException whose message carries the
    // package:id/entry name of R.id.name.
    if (name == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when name was found. A non-TextView at that id throws ClassCastException at the
    // cast above.
    return new RowCloudViewBinding((LinearLayout) rootView, name);
  }
}
