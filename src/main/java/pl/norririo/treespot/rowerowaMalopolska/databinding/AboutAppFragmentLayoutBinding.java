/*
 * Binds the about screen layout: a ConstraintLayout root holding a logo image, a version text and
 * a WebView. Both inflate overloads inflate the layout's own root and hand it to bind. bind
 * resolves the three children in order, and if one is absent it throws a NullPointerException
 * carrying that view's resource name. The binding keeps each view only as a final reference and
 * does nothing else with them.
 */
package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.rowerowaMalopolska.R;

public final class AboutAppFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final WebView appWebView;

  private AboutAppFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appLogo, @NonNull TextView appVersion, @NonNull WebView appWebView) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appVersion = appVersion;
    this.appWebView = appWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutAppFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutAppFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but not attached, so the ConstraintLayout root
    // comes back. Attachment is then done explicitly, and only when attachToParent is true, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.about_app_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutAppFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_logo;
      ImageView appLogo = rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      // Checked last, after the logo and the version text, so the WebView is reported only if both
      // of those were found.
      id = R.id.app_web_view;
      WebView appWebView = rootView.findViewById(id);
      if (appWebView == null) {
        break missingId;
      }

      // The view passed in must be a ConstraintLayout; the cast happens after all three lookups
      // succeed.
      return new AboutAppFragmentLayoutBinding((ConstraintLayout) rootView, appLogo, appVersion,
          appWebView);
    }
    // getResourceName turns the numeric id into its full name for the exception message; if the id
    // does not resolve, Resources throws NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
