/*
 * Typed access to the sign-in form: header texts, error text, login and password inputs with their
 * TextInputLayouts, sign-in, sign-up and forgot-password buttons, and a progress bar. Instances
 * come only from inflate or bind. bind looks up all eleven views by id and throws, naming the
 * first one it cannot find. Otherwise it passes them to the private constructor together with the
 * root cast to LinearLayout.
 */
package pl.norririo.treespot.featureUser.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import pl.norririo.treespot.featureUser.R;

/**
 * Binds the fragment_user_sign_in layout; the input layouts are direct children of the root.
 */
public final class FragmentUserSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final TextView accountSubtitle;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final Button forgotPasswordButton;

  /**
   * The password text field itself, separate from passwordLayout; both are found by id anywhere in
   * the tree below the root, so nesting does not matter.
   */
  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Button signInButton;

  @NonNull
  public final ProgressBar signInProgress;

  @NonNull
  public final Button toSignUpButton;

  /**
   * The login input; like password, it has its own id apart from its layout, userLoginLayout.
   */
  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  /**
   * Private, so every instance comes from bind with all eleven views already found non-null.
   */
  private FragmentUserSignInBinding(@NonNull LinearLayout rootView, @NonNull TextView accountHeader, @NonNull TextView accountSubtitle, @NonNull TextView errorView, @NonNull Button forgotPasswordButton, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout, @NonNull Button signInButton, @NonNull ProgressBar signInProgress, @NonNull Button toSignUpButton, @NonNull TextInputEditText userLogin, @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountSubtitle = accountSubtitle;
    this.errorView = errorView;
    this.forgotPasswordButton = forgotPasswordButton;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signInButton = signInButton;
    this.signInProgress = signInProgress;
    this.toSignUpButton = toSignUpButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the root is returned; it is added to the parent only when asked, and
    // then the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_user_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing a view fails at binding time.
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignInBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves id on the missing view and jumps past the return. The checks run in
    // field order, so with error_view and password both absent, only error_view is reported.
    missingId: {
      id = R.id.account_header;
      TextView accountHeader = (TextView) rootView.findViewById(id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_subtitle;
      TextView accountSubtitle = (TextView) rootView.findViewById(id);
      if (accountSubtitle == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = (TextView) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      Button forgotPasswordButton = (Button) rootView.findViewById(id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = (TextInputEditText) rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      TextInputLayout passwordLayout = (TextInputLayout) rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      Button signInButton = (Button) rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_progress;
      ProgressBar signInProgress = (ProgressBar) rootView.findViewById(id);
      if (signInProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_up_button;
      Button toSignUpButton = (Button) rootView.findViewById(id);
      if (toSignUpButton == null) {
        break missingId;
      }

      id = R.id.user_login;
      TextInputEditText userLogin = (TextInputEditText) rootView.findViewById(id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.user_login_layout;
      TextInputLayout userLoginLayout = (TextInputLayout) rootView.findViewById(id);
      if (userLoginLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root must be a LinearLayout, or this
      // cast fails.
      return new FragmentUserSignInBinding((LinearLayout) rootView, accountHeader, accountSubtitle, errorView, forgotPasswordButton, password, passwordLayout, signInButton, signInProgress, toSignUpButton, userLogin, userLoginLayout);
    }
    // getResourceName gives the package:type/name form, so a missing login field reads "Missing
    // required view with ID: <package>:id/user_login".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
