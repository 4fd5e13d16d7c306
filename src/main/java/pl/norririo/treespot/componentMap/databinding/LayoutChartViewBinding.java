/*
 * Wraps the chart layout's views in one object that holds a typed, non-null reference to each.
 * Both inflate methods create the layout and hand its root to bind. bind looks up each child by id
 * in a fixed order, then either builds the instance or throws an exception naming the first id it
 * could not find. The root is also exposed as chartView, so chartView and getRoot() return the
 * same ConstraintLayout.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import pl.norririo.treespot.componentMap.R;
import pl.norririo.treespot.componentMap.cumulativeMapEngine.graph.RouteChart;

public final class LayoutChartViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chartUserLine;

  @NonNull
  public final ImageView chartUserMarker;

  @NonNull
  public final ConstraintLayout chartView;

  @NonNull
  public final Guideline contentStartGuideline;

  @NonNull
  public final RouteChart heightChart;

  @NonNull
  public final TextView xAxis;

  @NonNull
  public final TextView yAxis;

  private LayoutChartViewBinding(@NonNull ConstraintLayout rootView, @NonNull View chartUserLine,
      @NonNull ImageView chartUserMarker, @NonNull ConstraintLayout chartView,
      @NonNull Guideline contentStartGuideline, @NonNull RouteChart heightChart,
      @NonNull TextView xAxis, @NonNull TextView yAxis) {
    this.rootView = rootView;
    this.chartUserLine = chartUserLine;
    this.chartUserMarker = chartUserMarker;
    this.chartView = chartView;
    this.contentStartGuideline = contentStartGuideline;
    this.heightChart = heightChart;
    this.xAxis = xAxis;
    this.yAxis = yAxis;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChartViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChartViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters. With true, LayoutInflater would
    // return the parent instead of the inflated root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.layout_chart_view, parent, false);
    // When attachToParent is true, parent must be non-null. The root is added only after
    // inflation, so the binding still wraps the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChartViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chart_user_line;
      View chartUserLine = rootView.findViewById(id);
      if (chartUserLine == null) {
        break missingId;
      }

      id = R.id.chart_user_marker;
      ImageView chartUserMarker = rootView.findViewById(id);
      if (chartUserMarker == null) {
        break missingId;
      }

      // There is no lookup here because the root is itself the chart view. The cast throws
      // ClassCastException if bind is given a root of any other class.
      ConstraintLayout chartView = (ConstraintLayout) rootView;

      id = R.id.content_start_guideline;
      Guideline contentStartGuideline = rootView.findViewById(id);
      if (contentStartGuideline == null) {
        break missingId;
      }

      id = R.id.height_chart;
      RouteChart heightChart = rootView.findViewById(id);
      if (heightChart == null) {
        break missingId;
      }

      id = R.id.x_axis;
      TextView xAxis = rootView.findViewById(id);
      if (xAxis == null) {
        break missingId;
      }

      id = R.id.y_axis;
      TextView yAxis = rootView.findViewById(id);
      if (yAxis == null) {
        break missingId;
      }

      return new LayoutChartViewBinding((ConstraintLayout) rootView, chartUserLine, chartUserMarker,
          chartView, contentStartGuideline, heightChart, xAxis, yAxis);
    }
    // Control reaches this line only through a break, so id still holds the first id, in lookup
    // order, that was not found. For example, a layout that has both axes but no height_chart
    // fails here with R.id.height_chart, and getResourceName reports it in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
