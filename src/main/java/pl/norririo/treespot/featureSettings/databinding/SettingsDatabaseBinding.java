/*
 * Wraps the settings_database layout, a ConstraintLayout root with an action button, an info text
 * and a progress bar. The inflate overloads feed the new tree to bind, which
 * FragmentSettingsBinding also calls directly on its settings_layout child. bind finds all three
 * views or throws.
 */
package pl.norririo.treespot.featureSettings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureSettings.R;

public final class SettingsDatabaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Private, so an instance exists only after bind has found all three views.
   */
  private SettingsDatabaseBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull TextView infoText, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.infoText = infoText;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDatabaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDatabaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the inflated root rather than the parent;
    // attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.settings_database, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDatabaseBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id still naming that view, skipping the return.
    missingId: {
      id = R.id.action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; when called from
      // FragmentSettingsBinding that view is the settings_layout child.
      return new SettingsDatabaseBinding((ConstraintLayout) rootView, actionButton, infoText,
          progressView);
    }
    // If progress_view is missing, for example, id holds R.id.progress_view and the message names
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
