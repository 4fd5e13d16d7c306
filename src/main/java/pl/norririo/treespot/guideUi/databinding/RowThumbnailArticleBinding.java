/*
 * Binds the item image and item name of the row_thumbnail_article layout to its MaterialCardView
 * root. inflate turns the layout into a view tree and passes the root to bind. bind finds both
 * children by id and returns them wrapped with the root, or throws naming whichever is missing
 * first. All fields are final and non-null once an instance exists, because only bind creates one.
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

public final class RowThumbnailArticleBinding implements ViewBinding {
  /**
   * bind casts the root to MaterialCardView before storing it, so the layout's top element must be
   * that class.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private RowThumbnailArticleBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView itemImage, @NonNull TextView itemName) {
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
  public static RowThumbnailArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent, leaving the card unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowThumbnailArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only. When attachToParent is true, the branch below calls
    // addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.row_thumbnail_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowThumbnailArticleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in id.
    int id;
    // item_image is searched first and item_name second. If item_image is absent, item_name is
    // never looked up and the message names item_image.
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

      // Reached only when both lookups returned views of the cast types. A mismatch would already
      // have thrown ClassCastException.
      return new RowThumbnailArticleBinding((MaterialCardView) rootView, itemImage, itemName);
    }
    // Converts the id that caused the break into its package:id/entry resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
