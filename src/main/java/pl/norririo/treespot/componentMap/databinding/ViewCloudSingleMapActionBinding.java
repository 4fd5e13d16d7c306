/*
 * Binds the ConstraintLayout root of view_cloud_single_map_action together with its divider, name
 * text and image. The one-argument inflate delegates with no parent; the three-argument one
 * inflates without attaching, adds the root to parent only when asked, and hands the root to bind.
 * bind finds the three child IDs in order and then casts the root, so the layout's top element
 * must be a ConstraintLayout.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentMap.R;

@SuppressWarnings({"java:S1192", "java:S1200"})
public final class ViewCloudSingleMapActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View actionDivider;
    @NonNull
    public final AppCompatTextView actionName;
    @NonNull
    public final ImageView imageView;

    private ViewCloudSingleMapActionBinding(@NonNull ConstraintLayout rootView,
            @NonNull View actionDivider, @NonNull AppCompatTextView actionName,
            @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.actionDivider = actionDivider;
        this.actionName = actionName;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCloudSingleMapActionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no container to build LayoutParams from, so the root's
        // layout_ attributes are not applied and the caller must add the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCloudSingleMapActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false still lets the inflater build LayoutParams suited to parent,
        // while attaching is left to the addView below.
        View root = inflater.inflate(R.layout.view_cloud_single_map_action, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCloudSingleMapActionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // actionDivider is typed as a plain View, so any view type under this ID satisfies the
            // lookup.
            id = R.id.action_divider;
            View actionDivider = rootView.findViewById(id);
            if (actionDivider == null) {
                break missingId;
            }

            id = R.id.action_name;
            AppCompatTextView actionName = rootView.findViewById(id);
            if (actionName == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            // The cast runs only after every child was found; a root of another type throws
            // ClassCastException instead of the missing-view error.
            return new ViewCloudSingleMapActionBinding((ConstraintLayout) rootView, actionDivider,
                    actionName, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
