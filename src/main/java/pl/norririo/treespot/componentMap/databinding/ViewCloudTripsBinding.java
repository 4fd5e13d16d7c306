/*
 * Binds the CardView root of view_cloud_trips and the LinearLayout named trip_container inside it.
 * inflate never attaches during inflation; it adds the root to the parent only when attachToParent
 * is true, then passes the root, not the parent, to bind.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentMap.R;

public final class ViewCloudTripsBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final LinearLayout tripContainer;

    private ViewCloudTripsBinding(@NonNull CardView rootView,
            @NonNull LinearLayout tripContainer) {
        this.rootView = rootView;
        this.tripContainer = tripContainer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCloudTripsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned CardView is unattached and has no LayoutParams from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCloudTripsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_cloud_trips, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCloudTripsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.trip_container;
            LinearLayout tripContainer = rootView.findViewById(id);
            if (tripContainer == null) {
                break missingId;
            }

            // trip_container is checked first, so a missing container is reported before a wrong
            // root type surfaces as ClassCastException at this cast.
            return new ViewCloudTripsBinding((CardView) rootView, tripContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
