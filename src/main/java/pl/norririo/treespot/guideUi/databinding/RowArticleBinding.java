/*
 * Binds the image and name views of the row_article layout, whose root is a MaterialCardView.
 * inflate builds the tree and hands the root to bind. bind resolves item_image and item_name by id
 * and throws naming the first one missing, so a returned binding always has both views. The
 * constructor is private, which leaves bind as the only way to get an instance.
 */
package pl.norririo.treespot.guideUi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import pl.norririo.treespot.guideUi.R;

public final class RowArticleBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete type. bind casts the incoming root to MaterialCardView,
   * so another root type throws ClassCastException.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private RowArticleBinding(@NonNull MaterialCardView rootView, @NonNull ImageView itemImage,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to place the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes only layout params. The branch below attaches by calling addView on
    // parent, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.row_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowArticleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // item_image is looked up before item_name, so if both are absent the exception names
    // item_image.
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = (ImageView) rootView.findViewById(id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = (TextView) rootView.findViewById(id);
      if (itemName == null) {
        break missingId;
      }

      // Both lookups found views of the cast types. A type mismatch would already have thrown
      // ClassCastException.
      return new RowArticleBinding((MaterialCardView) rootView, itemImage, itemName);
    }
    // Turns the id left at the break into a package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
