/*
 * Binds the LinearLayout root of view_cloud_single_trip with its divider, icon and name text. Both
 * inflate overloads inflate without attaching, optionally add the root to the parent, and pass the
 * inflated root to bind, so getRoot returns the layout's own top view. bind looks up the three
 * children in order, throws a NullPointerException naming the first that is missing, and casts the
 * root to LinearLayout.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.commonUi.Divider;
import pl.norririo.treespot.componentMap.R;

@SuppressWarnings({"java:S1192", "java:S1200"})
public final class ViewCloudSingleTripBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Divider tripDivider;
    @NonNull
    public final ImageView tripIcon;
    @NonNull
    public final AppCompatTextView tripName;

    private ViewCloudSingleTripBinding(@NonNull LinearLayout rootView,
            @NonNull Divider tripDivider, @NonNull ImageView tripIcon,
            @NonNull AppCompatTextView tripName) {
        this.rootView = rootView;
        this.tripDivider = tripDivider;
        this.tripIcon = tripIcon;
        this.tripName = tripName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCloudSingleTripBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the new root detached and without parent-derived LayoutParams; the caller is
        // responsible for placing it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCloudSingleTripBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching, so attaching happens at most once, in
        // the addView below.
        View root = inflater.inflate(R.layout.view_cloud_single_trip, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, otherwise this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCloudSingleTripBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.trip_divider;
            // trip_divider must be declared as the project's Divider class or a subclass, or the
            // assignment throws ClassCastException.
            Divider tripDivider = rootView.findViewById(id);
            if (tripDivider == null) {
                break missingId;
            }

            id = R.id.trip_icon;
            ImageView tripIcon = rootView.findViewById(id);
            if (tripIcon == null) {
                break missingId;
            }

            id = R.id.trip_name;
            AppCompatTextView tripName = rootView.findViewById(id);
            if (tripName == null) {
                break missingId;
            }

            // Only reached with all three children found; a root that is not a LinearLayout fails
            // at this cast.
            return new ViewCloudSingleTripBinding((LinearLayout) rootView, tripDivider, tripIcon,
                    tripName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
