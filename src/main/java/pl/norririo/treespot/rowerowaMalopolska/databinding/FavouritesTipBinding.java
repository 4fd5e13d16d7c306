package pl.norririo.treespot.rowerowaMalopolska.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.rowerowaMalopolska.R;

/**
 * View binding for the favourites_tip layout; every field is resolved once in bind and never
 * reassigned.
 */
public final class FavouritesTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout tipRoot;

  private FavouritesTipBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView imageView2, @NonNull ConstraintLayout tipRoot) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView2 = imageView2;
    this.tipRoot = tipRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FavouritesTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavouritesTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the binding, not the inflater, decides attachment; a null parent
    // with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.favourites_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavouritesTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before checking, so a break reports exactly the first view that
    // was not found.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      // The root itself is tipRoot, so no lookup is needed; a root that is not a ConstraintLayout
      // fails here with a ClassCastException.
      ConstraintLayout tipRoot = (ConstraintLayout) rootView;

      return new FavouritesTipBinding((ConstraintLayout) rootView, closeButton, imageView2,
          tipRoot);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
