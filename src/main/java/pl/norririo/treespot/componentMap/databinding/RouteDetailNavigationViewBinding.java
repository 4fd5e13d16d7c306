/*
 * Binds the icon, text and MaterialButton of route_detail_navigation_view after inflating that
 * layout straight into a caller-supplied parent. inflate attaches first and then calls bind on the
 * parent, so the parent is the root that getRoot returns. bind checks the three IDs in order and
 * throws a NullPointerException naming the first one not found.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import pl.norririo.treespot.componentMap.R;

@SuppressWarnings("java:S1192")
public final class RouteDetailNavigationViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView routeDetailNavigationIcon;
    @NonNull
    public final TextView routeDetailNavigationText;
    @NonNull
    public final MaterialButton routeDetailStartNavigationButton;

    private RouteDetailNavigationViewBinding(@NonNull View rootView,
            @NonNull ImageView routeDetailNavigationIcon,
            @NonNull TextView routeDetailNavigationText,
            @NonNull MaterialButton routeDetailStartNavigationButton) {
        this.rootView = rootView;
        this.routeDetailNavigationIcon = routeDetailNavigationIcon;
        this.routeDetailNavigationText = routeDetailNavigationText;
        this.routeDetailStartNavigationButton = routeDetailStartNavigationButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteDetailNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent must exist because the layout is attached to it and the parent is then
        // searched for the views.
        Objects.requireNonNull(parent, "parent");
        // The returned view is ignored: with a non-null root this overload returns the parent
        // itself, which is what bind receives next.
        inflater.inflate(R.layout.route_detail_navigation_view, parent);
        return bind(parent);
    }

    @NonNull
    public static RouteDetailNavigationViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block, skipping the later lookups and the return,
        // and leaves id set to the view that was not found.
        missingId: {
            id = R.id.route_detail_navigation_icon;
            ImageView routeDetailNavigationIcon = rootView.findViewById(id);
            if (routeDetailNavigationIcon == null) {
                break missingId;
            }

            id = R.id.route_detail_navigation_text;
            TextView routeDetailNavigationText = rootView.findViewById(id);
            if (routeDetailNavigationText == null) {
                break missingId;
            }

            id = R.id.route_detail_start_navigation_button;
            // A view with this ID that is not a MaterialButton makes the assignment throw
            // ClassCastException rather than reach the missing-view message.
            MaterialButton routeDetailStartNavigationButton = rootView.findViewById(id);
            if (routeDetailStartNavigationButton == null) {
                break missingId;
            }

            // Reached only with all three views found, so the public fields are never null.
            return new RouteDetailNavigationViewBinding((View) rootView, routeDetailNavigationIcon,
                    routeDetailNavigationText, routeDetailStartNavigationButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
