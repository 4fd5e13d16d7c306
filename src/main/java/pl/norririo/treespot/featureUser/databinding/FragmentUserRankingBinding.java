/*
 * Typed access to the fragment_user_ranking views, made only through inflate or bind. bind looks
 * up the text, progress bar, list and retry button directly. For the two included layouts, it
 * finds their root view and wraps it in that layout's own binding. Any id not found ends the
 * lookup and throws an exception naming the resource.
 */
package pl.norririo.treespot.featureUser.databinding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import pl.norririo.treespot.featureUser.R;

/**
 * Binds the fragment_user_ranking layout; the empty message and the pinned user row are included layouts with their own bindings.
 */
public final class FragmentUserRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoText;

  /**
   * Binding of the included empty-ranking layout rather than a view; its inner views are reached
   * through it.
   */
  @NonNull
  public final LayoutEmptyRankingBinding layoutEmptyRanking;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rankingList;

  @NonNull
  public final Button tryAgain;

  /**
   * Binding of the included user row, built the same way as layoutEmptyRanking.
   */
  @NonNull
  public final UserRankingBinding userRanking;

  private FragmentUserRankingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView infoText, @NonNull LayoutEmptyRankingBinding layoutEmptyRanking, @NonNull ProgressBar progress, @NonNull RecyclerView rankingList, @NonNull Button tryAgain, @NonNull UserRankingBinding userRanking) {
    this.rootView = rootView;
    this.infoText = infoText;
    this.layoutEmptyRanking = layoutEmptyRanking;
    this.progress = progress;
    this.rankingList = rankingList;
    this.tryAgain = tryAgain;
    this.userRanking = userRanking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so that the root is returned. When attachToParent is
    // true, parent must be non-null for the later addView.
    View root = inflater.inflate(R.layout.fragment_user_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserRankingBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup that returns null jumps past the constructor with id naming that view. The checks
    // run in field order, so the first missing view is the one reported.
    missingId: {
      id = R.id.info_text;
      TextView infoText = (TextView) rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.layout_empty_ranking;
      // The include is found by its own id as a plain View and checked before its binding is
      // built.
      View layoutEmptyRanking = rootView.findViewById(id);
      if (layoutEmptyRanking == null) {
        break missingId;
      }
      LayoutEmptyRankingBinding binding_layoutEmptyRanking = LayoutEmptyRankingBinding.bind(layoutEmptyRanking);

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ranking_list;
      RecyclerView rankingList = (RecyclerView) rootView.findViewById(id);
      if (rankingList == null) {
        break missingId;
      }

      id = R.id.try_again;
      Button tryAgain = (Button) rootView.findViewById(id);
      if (tryAgain == null) {
        break missingId;
      }

      id = R.id.user_ranking;
      View userRanking = rootView.findViewById(id);
      if (userRanking == null) {
        break missingId;
      }
      // Built only once the include's root was found, so bind is never handed null.
      UserRankingBinding binding_userRanking = UserRankingBinding.bind(userRanking);

      return new FragmentUserRankingBinding((ConstraintLayout) rootView, infoText, binding_layoutEmptyRanking, progress, rankingList, tryAgain, binding_userRanking);
    }
    // Turns the failing id into its resource name, for example "<package>:id/try_again", for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
