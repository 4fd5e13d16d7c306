/*
 * Holds typed references to the fragment_user_account views, and instances come only through
 * inflate or bind. inflate builds the layout and passes its root to bind, which looks up each
 * required view by id. If any view is absent, bind throws and names it; otherwise it hands them
 * all to the private constructor. Every reference is final and set once.
 */
package pl.norririo.treespot.featureUser.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import pl.norririo.treespot.commonUi.points.PointsView;
import pl.norririo.treespot.featureUser.R;
import pl.norririo.treespot.featureUser.account.points.PointsAcquiredEventList;

/**
 * Binds the fragment_user_account layout: the user's avatar, login, points, history list and sign-out button.
 */
public final class FragmentUserAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PointsAcquiredEventList pointsAcquiredEventList;

  @NonNull
  public final Button signOutButton;

  @NonNull
  public final PointsView userAccountPoints;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView usernameValue;

  private FragmentUserAccountBinding(@NonNull ConstraintLayout rootView, @NonNull PointsAcquiredEventList pointsAcquiredEventList, @NonNull Button signOutButton, @NonNull PointsView userAccountPoints, @NonNull ImageView userAvatar, @NonNull TextView usernameValue) {
    this.rootView = rootView;
    this.pointsAcquiredEventList = pointsAcquiredEventList;
    this.signOutButton = signOutButton;
    this.userAccountPoints = userAccountPoints;
    this.userAvatar = userAvatar;
    this.usernameValue = usernameValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand, so the returned view is always the
    // layout root rather than the parent. When attachToParent is true, the parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccountBinding bind(@NonNull View rootView) {
    int id;
    // A view absent from the tree breaks out of this block with id still holding its id, so the
    // code after the block can report it. Views are checked in the listed order, and the first
    // missing one is named.
    missingId: {
      id = R.id.points_acquired_event_list;
      PointsAcquiredEventList pointsAcquiredEventList = (PointsAcquiredEventList) rootView.findViewById(id);
      if (pointsAcquiredEventList == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      Button signOutButton = (Button) rootView.findViewById(id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.user_account_points;
      PointsView userAccountPoints = (PointsView) rootView.findViewById(id);
      if (userAccountPoints == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = (ImageView) rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.username_value;
      TextView usernameValue = (TextView) rootView.findViewById(id);
      if (usernameValue == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root is cast to ConstraintLayout, so the
      // layout's root must be one.
      return new FragmentUserAccountBinding((ConstraintLayout) rootView, pointsAcquiredEventList, signOutButton, userAccountPoints, userAvatar, usernameValue);
    }
    // getResourceName turns the id into its package:type/name form, so a missing avatar reads
    // "Missing required view with ID: <package>:id/user_avatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
