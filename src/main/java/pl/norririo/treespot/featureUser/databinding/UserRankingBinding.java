/*
 * Holds direct references to the five text views of the user_ranking layout and its
 * ConstraintLayout root. inflate builds the tree from the layout and passes the root to bind. bind
 * looks up each child by id and either returns a fully populated binding or throws when one is
 * missing. Every instance comes from bind through the private constructor, so all fields are
 * non-null.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureUser.R;

public final class UserRankingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so binding any other
   * kind of root throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView letter;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView userName;

  private UserRankingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView letter,
      @NonNull TextView position, @NonNull TextView score, @NonNull TextView scoreText,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.letter = letter;
    this.position = position;
    this.score = score;
    this.scoreText = scoreText;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout params on the layout's root element get no container to apply
    // to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout params and never attaches here. The branch
    // below does that by calling addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.user_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRankingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // Children are checked in the order letter, position, score, score_text, user_name. Only the
    // first absent one ends up in the exception message.
    missingId: {
      id = R.id.letter;
      TextView letter = (TextView) rootView.findViewById(id);
      if (letter == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = (TextView) rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = (TextView) rootView.findViewById(id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // All five lookups succeeded. A view of the wrong class at any id would already have thrown
      // ClassCastException at its cast.
      return new UserRankingBinding((ConstraintLayout) rootView, letter, position, score,
          scoreText, userName);
    }
    // getResourceName gives the package:id/entry form of the id that caused the break, which makes
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
