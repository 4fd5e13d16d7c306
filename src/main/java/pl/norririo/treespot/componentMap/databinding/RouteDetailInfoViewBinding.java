/*
 * Gathers the seven image and text views of the route_detail_info_view layout into one object of
 * final fields. inflate attaches the layout to the given parent and binds against that parent, so
 * getRoot returns the caller's ViewGroup, not a view from the layout. bind looks the IDs up in a
 * fixed order and stops at the first one missing, reporting it by resource name.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import pl.norririo.treespot.componentMap.R;

@SuppressWarnings({"java:S1192", "java:S1200"})
public final class RouteDetailInfoViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView routeDetailMoreButton;
    @NonNull
    public final ImageView tripCategoryImage;
    @NonNull
    public final TextView tripDetailName;
    @NonNull
    public final AppCompatTextView tripDuration;
    @NonNull
    public final ImageView tripDurationIc;
    @NonNull
    public final AppCompatTextView tripLength;
    @NonNull
    public final ImageView tripLengthIc;

    private RouteDetailInfoViewBinding(@NonNull View rootView, @NonNull ImageView routeDetailMoreButton,
            @NonNull ImageView tripCategoryImage, @NonNull TextView tripDetailName,
            @NonNull AppCompatTextView tripDuration, @NonNull ImageView tripDurationIc,
            @NonNull AppCompatTextView tripLength, @NonNull ImageView tripLengthIc) {
        this.rootView = rootView;
        this.routeDetailMoreButton = routeDetailMoreButton;
        this.tripCategoryImage = tripCategoryImage;
        this.tripDetailName = tripDetailName;
        this.tripDuration = tripDuration;
        this.tripDurationIc = tripDurationIc;
        this.tripLength = tripLength;
        this.tripLengthIc = tripLengthIc;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteDetailInfoViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Fails fast on a null parent, since the views must be attached to it before bind can
        // search it.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.route_detail_info_view, parent);
        return bind(parent);
    }

    // findViewById searches the whole tree under rootView, so if the parent already held children,
    // one of those with a matching ID can be the view picked up here.
    @NonNull
    public static RouteDetailInfoViewBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; after a break it still names the view that was
        // missing, which is what the message reports.
        int id;
        missingId: {
            id = R.id.route_detail_more_button;
            ImageView routeDetailMoreButton = rootView.findViewById(id);
            if (routeDetailMoreButton == null) {
                break missingId;
            }

            id = R.id.trip_category_image;
            ImageView tripCategoryImage = rootView.findViewById(id);
            if (tripCategoryImage == null) {
                break missingId;
            }

            id = R.id.trip_detail_name;
            TextView tripDetailName = rootView.findViewById(id);
            if (tripDetailName == null) {
                break missingId;
            }

            id = R.id.trip_duration;
            // The assignment needs the layout to declare trip_duration as an AppCompatTextView or
            // a subclass; any other view type fails with a ClassCastException instead of the
            // missing-view error.
            AppCompatTextView tripDuration = rootView.findViewById(id);
            if (tripDuration == null) {
                // If trip_duration and trip_length were both absent, the exception names only
                // trip_duration, because this break skips every later lookup.
                break missingId;
            }

            id = R.id.trip_duration_ic;
            ImageView tripDurationIc = rootView.findViewById(id);
            if (tripDurationIc == null) {
                break missingId;
            }

            id = R.id.trip_length;
            AppCompatTextView tripLength = rootView.findViewById(id);
            if (tripLength == null) {
                break missingId;
            }

            id = R.id.trip_length_ic;
            ImageView tripLengthIc = rootView.findViewById(id);
            if (tripLengthIc == null) {
                break missingId;
            }

            // Runs only after all seven lookups succeeded, so every public field is non-null.
            return new RouteDetailInfoViewBinding(rootView, routeDetailMoreButton, tripCategoryImage,
                    tripDetailName, tripDuration, tripDurationIc, tripLength, tripLengthIc);
        }
        // For example, with trip_detail_name absent, id still holds that ID here and the message
        // ends in id/trip_detail_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
