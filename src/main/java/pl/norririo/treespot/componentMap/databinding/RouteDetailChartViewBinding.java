/*
 * Collects the LineChart from the route_detail_chart_view layout after inflating that layout
 * directly into a caller's parent. inflate attaches the layout's views to the parent and then runs
 * bind on that same parent, so getRoot returns the caller's ViewGroup. bind throws a
 * NullPointerException naming the chart ID if no chart is found.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;

import java.util.Objects;

import pl.norririo.treespot.componentMap.R;

@SuppressWarnings("java:S1192")
public final class RouteDetailChartViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final LineChart routeDetailChart;

    private RouteDetailChartViewBinding(@NonNull View rootView,
            @NonNull LineChart routeDetailChart) {
        this.rootView = rootView;
        this.routeDetailChart = routeDetailChart;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RouteDetailChartViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // With a non-null root, this LayoutInflater overload attaches the inflated views to
        // parent, so calling inflate twice on one parent adds two copies.
        inflater.inflate(R.layout.route_detail_chart_view, parent);
        return bind(parent);
    }

    @NonNull
    public static RouteDetailChartViewBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets a failed lookup jump past the return to the error code below,
        // with id still set to the ID that was not found.
        missingId: {
            id = R.id.route_detail_chart;
            LineChart routeDetailChart = rootView.findViewById(id);
            if (routeDetailChart == null) {
                break missingId;
            }

            return new RouteDetailChartViewBinding((View) rootView, routeDetailChart);
        }
        // Only reached when the chart lookup returned null; Resources.getResourceName turns the
        // numeric ID into its package:id/route_detail_chart form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
