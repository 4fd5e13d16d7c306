/*
 * Binds the ConstraintLayout root of welcome_global_search_view with four children, including
 * views from the project's search libraries and a WelcomeScreenQueryLabelView. Both inflate
 * overloads inflate without attaching, add the root to parent only on request, and bind the
 * inflated root, so getRoot returns the layout's own ConstraintLayout. bind treats every ID as
 * required: it checks them in order and throws a NullPointerException naming the first one not
 * found.
 */
package pl.norririo.treespot.componentMap.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import pl.norririo.library.globalSearchLibrary.searchListView.SearchResultList;
import pl.norririo.library.globalSearchUiLibrary.DefaultQueryView;
import pl.norririo.treespot.componentMap.R;
import pl.norririo.treespot.componentMap.cumulative.welcomeScreen.globalSearch.WelcomeScreenQueryLabelView;

@SuppressWarnings({"java:S1192", "java:S1200", "java:S104"})
public final class WelcomeGlobalSearchViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    // A Barrier is a ConstraintLayout helper, yet a missing barrier fails bind exactly like a
    // missing visible view.
    @NonNull
    public final Barrier barrier;
    @NonNull
    public final DefaultQueryView globalSearchQuery;
    @NonNull
    public final SearchResultList globalSearchResultList;
    @NonNull
    public final WelcomeScreenQueryLabelView welcomeSearchLabel;

    private WelcomeGlobalSearchViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier, @NonNull DefaultQueryView globalSearchQuery,
            @NonNull SearchResultList globalSearchResultList,
            @NonNull WelcomeScreenQueryLabelView welcomeSearchLabel) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.globalSearchQuery = globalSearchQuery;
        this.globalSearchResultList = globalSearchResultList;
        this.welcomeSearchLabel = welcomeSearchLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeGlobalSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        // The result is detached and carries no LayoutParams from a container until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeGlobalSearchViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for LayoutParams; the false flag defers attaching to the
        // addView below.
        View root = inflater.inflate(R.layout.welcome_global_search_view, parent, false);
        if (attachToParent) {
            // With attachToParent true a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeGlobalSearchViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.barrier;
            Barrier barrier = rootView.findViewById(id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.global_search_query;
            // DefaultQueryView and SearchResultList come from other project libraries; the layout
            // must declare these IDs with those types or the assignments throw ClassCastException.
            DefaultQueryView globalSearchQuery = rootView.findViewById(id);
            if (globalSearchQuery == null) {
                break missingId;
            }

            id = R.id.global_search_result_list;
            SearchResultList globalSearchResultList = rootView.findViewById(id);
            if (globalSearchResultList == null) {
                break missingId;
            }

            id = R.id.welcome_search_label;
            // The label view is checked last, so it is reported only when the barrier, query and
            // result list were all found.
            WelcomeScreenQueryLabelView welcomeSearchLabel = rootView.findViewById(id);
            if (welcomeSearchLabel == null) {
                break missingId;
            }

            // Reached only with all four children present, so the public fields are non-null; a
            // root that is not a ConstraintLayout fails at this cast.
            return new WelcomeGlobalSearchViewBinding((ConstraintLayout) rootView, barrier,
                    globalSearchQuery, globalSearchResultList, welcomeSearchLabel);
        }
        // The resource name of the first missing ID, for example one ending in
        // id/global_search_result_list, goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
