/*
 * Binds the four image and text views of welcome_query_label_view after inflating that layout
 * directly into a caller's parent. inflate attaches the views and then binds the parent itself, so
 * getRoot returns the caller's ViewGroup, not a view from the layout. bind checks the IDs in order
 * and throws a NullPointerException naming the first one missing.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.norririo.treespot.componentMap.R;

@SuppressWarnings({"java:S1192", "java:S1200"})
public final class WelcomeQueryLabelViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView labelActionView;
    @NonNull
    public final ImageView labelPhotoView;
    @NonNull
    public final TextView labelTextView;
    @NonNull
    public final ImageView menuView;

    private WelcomeQueryLabelViewBinding(@NonNull View rootView,
            @NonNull ImageView labelActionView, @NonNull ImageView labelPhotoView,
            @NonNull TextView labelTextView, @NonNull ImageView menuView) {
        this.rootView = rootView;
        this.labelActionView = labelActionView;
        this.labelPhotoView = labelPhotoView;
        this.labelTextView = labelTextView;
        this.menuView = menuView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeQueryLabelViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here, before inflation, because the views can only be found once
        // attached to it.
        Objects.requireNonNull(parent, "parent");
        // This overload attaches the views to parent, so each call adds another copy of the layout
        // to the same parent.
        inflater.inflate(R.layout.welcome_query_label_view, parent);
        return bind(parent);
    }

    @NonNull
    public static WelcomeQueryLabelViewBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup that returns null breaks out of this block to the error code, with id left
        // on the missing view's ID.
        missingId: {
            id = R.id.label_action_view;
            ImageView labelActionView = rootView.findViewById(id);
            if (labelActionView == null) {
                break missingId;
            }

            id = R.id.label_photo_view;
            ImageView labelPhotoView = rootView.findViewById(id);
            if (labelPhotoView == null) {
                break missingId;
            }

            id = R.id.label_text_view;
            TextView labelTextView = rootView.findViewById(id);
            if (labelTextView == null) {
                break missingId;
            }

            // menu_view is the last lookup; if it and label_text_view were both absent, only
            // label_text_view would be named.
            id = R.id.menu_view;
            ImageView menuView = rootView.findViewById(id);
            if (menuView == null) {
                break missingId;
            }

            // Runs only after all four views are found, keeping every public field non-null.
            return new WelcomeQueryLabelViewBinding((View) rootView, labelActionView, labelPhotoView,
                    labelTextView, menuView);
        }
        // getResourceName gives the package:id/name text of the missing ID for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
