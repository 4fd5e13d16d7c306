/*
 * Wraps the ViewPager2 of route_detail_poi_view, which inflate attaches directly to a caller's
 * parent before binding that parent. getRoot therefore returns the parent, and bind throws a
 * NullPointerException when poi_view_pager is not found anywhere under the given view.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Objects;

import pl.norririo.treespot.componentMap.R;

public final class RouteDetailPoiViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ViewPager2 poiViewPager;

    private RouteDetailPoiViewBinding(@NonNull View rootView, @NonNull ViewPager2 poiViewPager) {
        this.rootView = rootView;
        this.poiViewPager = poiViewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteDetailPoiViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // With a non-null parent this overload attaches the views and returns the parent, which
        // bind then searches.
        inflater.inflate(R.layout.route_detail_poi_view, parent);
        return bind(parent);
    }

    @NonNull
    public static RouteDetailPoiViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.poi_view_pager;
            ViewPager2 poiViewPager = rootView.findViewById(id);
            if (poiViewPager == null) {
                break missingId;
            }

            return new RouteDetailPoiViewBinding((View) rootView, poiViewPager);
        }
        // Only reached when poi_view_pager was missing; its resource name goes into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
