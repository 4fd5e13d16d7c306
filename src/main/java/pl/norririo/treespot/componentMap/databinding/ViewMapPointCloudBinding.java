/*
 * Binds the CardView root of view_map_point_cloud with an action container, a name text and an
 * inner LinearLayout. inflate creates the view detached, optionally adds it to parent, and binds
 * the inflated root, so getRoot returns the card itself. bind checks the three IDs in order and
 * throws a NullPointerException naming the first one missing.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentMap.R;

public final class ViewMapPointCloudBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;
    @NonNull
    public final LinearLayout mapPointActionContainer;
    @NonNull
    public final TextView poiName;
    /**
     * Found by the root_layout ID under the card; it is a different view from the CardView that
     * getRoot returns.
     */
    @NonNull
    public final LinearLayout rootLayout;

    private ViewMapPointCloudBinding(@NonNull CardView rootView,
            @NonNull LinearLayout mapPointActionContainer, @NonNull TextView poiName,
            @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.mapPointActionContainer = mapPointActionContainer;
        this.poiName = poiName;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMapPointCloudBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMapPointCloudBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with false lets the inflater derive LayoutParams from parent without
        // attaching, which the following lines handle.
        View root = inflater.inflate(R.layout.view_map_point_cloud, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMapPointCloudBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.map_point_action_container;
            LinearLayout mapPointActionContainer = rootView.findViewById(id);
            if (mapPointActionContainer == null) {
                break missingId;
            }

            id = R.id.poi_name;
            TextView poiName = rootView.findViewById(id);
            if (poiName == null) {
                break missingId;
            }

            // Checked last, so if both poi_name and root_layout were absent the message names only
            // poi_name.
            id = R.id.root_layout;
            LinearLayout rootLayout = rootView.findViewById(id);
            if (rootLayout == null) {
                break missingId;
            }

            // Runs only after all three lookups succeed; a root that is not a CardView fails at
            // this cast.
            return new ViewMapPointCloudBinding((CardView) rootView, mapPointActionContainer,
                    poiName, rootLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
