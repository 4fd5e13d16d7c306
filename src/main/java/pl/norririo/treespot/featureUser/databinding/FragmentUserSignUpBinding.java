/*
 * Holds typed references to the views of the sign-up form, so a fragment can reach them without
 * repeated lookups. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up each required view by id and builds the binding through the private constructor. bind
 * can also wrap a root the caller inflated itself. The lookup stops at the first id that is absent
 * and throws, so a returned binding always has every field set, and getRoot returns the
 * LinearLayout the caller puts on screen.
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
 * Binds the fragment_user_sign_up layout; the input layouts are direct children of the root.
 */
public final class FragmentUserSignUpBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it received to LinearLayout, so a layout whose root
   * is another view type fails with ClassCastException before any binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final TextView accountSubtitle;

  @NonNull
  public final TextInputEditText confirmPassword;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final ProgressBar signUpProgress;

  @NonNull
  public final Button toSignInButton;

  @NonNull
  public final TextInputEditText userLogin;

  @NonNull
  public final TextInputLayout userLoginLayout;

  /**
   * Private so that bind is the only way in, which guarantees each argument has already passed its
   * null check.
   */
  private FragmentUserSignUpBinding(@NonNull LinearLayout rootView, @NonNull TextView accountHeader, @NonNull TextView accountSubtitle, @NonNull TextInputEditText confirmPassword, @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputEditText email, @NonNull TextInputLayout emailLayout, @NonNull TextView errorView, @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout, @NonNull Button signUpButton, @NonNull ProgressBar signUpProgress, @NonNull Button toSignInButton, @NonNull TextInputEditText userLogin, @NonNull TextInputLayout userLoginLayout) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.accountSubtitle = accountSubtitle;
    this.confirmPassword = confirmPassword;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.email = email;
    this.emailLayout = emailLayout;
    this.errorView = errorView;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.signUpButton = signUpButton;
    this.signUpProgress = signUpProgress;
    this.toSignInButton = toSignInButton;
    this.userLogin = userLogin;
    this.userLoginLayout = userLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is
   * attached to nothing.
   */
  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the inflated root, and bind would then search under the wrong view. The parent still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_user_sign_up, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserSignUpBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup being tried, so after a break it names the view that was not
    // found. For example, if error_view is absent, the first six lookups pass and id still holds
    // R.id.error_view when control leaves the block.
    int id;
    // Each failed lookup breaks out of this block; the only way to finish it normally is the
    // return at its end.
    missingId: {
      id = R.id.account_header;
      // Lookups run in a fixed order, so when several views are absent only the first in this
      // order is reported.
      TextView accountHeader = (TextView) rootView.findViewById(id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.account_subtitle;
      TextView accountSubtitle = (TextView) rootView.findViewById(id);
      if (accountSubtitle == null) {
        break missingId;
      }

      id = R.id.confirm_password;
      TextInputEditText confirmPassword = (TextInputEditText) rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.confirm_password_layout;
      TextInputLayout confirmPasswordLayout = (TextInputLayout) rootView.findViewById(id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = (TextInputEditText) rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = (TextInputLayout) rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.error_view;
      TextView errorView = (TextView) rootView.findViewById(id);
      if (errorView == null) {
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

      id = R.id.sign_up_button;
      Button signUpButton = (Button) rootView.findViewById(id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sign_up_progress;
      ProgressBar signUpProgress = (ProgressBar) rootView.findViewById(id);
      if (signUpProgress == null) {
        break missingId;
      }

      id = R.id.to_sign_in_button;
      Button toSignInButton = (Button) rootView.findViewById(id);
      if (toSignInButton == null) {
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

      return new FragmentUserSignUpBinding((LinearLayout) rootView, accountHeader, accountSubtitle, confirmPassword, confirmPasswordLayout, email, emailLayout, errorView, password, passwordLayout, signUpButton, signUpProgress, toSignInButton, userLogin, userLoginLayout);
    }
    // getResourceName gives the qualified name (package, type and entry), so the message points at
    // the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once instead of returning null, so callers never receive a half-built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
