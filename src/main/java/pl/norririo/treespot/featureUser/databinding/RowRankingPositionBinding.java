/*
 * Holds direct references to one image view and five text views of the row_ranking_position
 * layout, so a caller can fill a ranking row without looking up each child again. Both inflate
 * overloads build the view tree from that layout and hand its root to bind. bind finds every child
 * by id, checks that each one exists, and stores them with the root in final fields. The
 * constructor is private, so every instance comes from bind and none holds a null view.
 */
package pl.norririo.treespot.featureUser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.featureUser.R;

public final class RowRankingPositionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to ConstraintLayout, so the layout's top
   * element must be one, or the cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView4;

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

  private RowRankingPositionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView4, @NonNull TextView letter, @NonNull TextView position,
      @NonNull TextView score, @NonNull TextView scoreText, @NonNull TextView userName) {
    this.rootView = rootView;
    this.imageView4 = imageView4;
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
  public static RowRankingPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container; the caller must set or
    // supply them when it adds the row somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRankingPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets the inflater build layout params from parent without
    // attaching the view. Attaching is left to the step below, which calls addView on parent, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.row_ranking_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRankingPositionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // The lookups run in a fixed order, so when several views are absent only the first in this
    // order is reported. For example, with letter and score both missing, id still holds
    // R.id.letter at the break.
    missingId: {
      id = R.id.imageView4;
      ImageView imageView4 = (ImageView) rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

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

      // Reached only when all six lookups found a view. A view of the wrong class at one of these
      // ids throws ClassCastException at its cast rather than the exception below.
      return new RowRankingPositionBinding((ConstraintLayout) rootView, imageView4, letter,
          position, score, scoreText, userName);
    }
    // Turns the numeric id left by the break into a resource name of the form package:id/entry, so
    // the message names the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
