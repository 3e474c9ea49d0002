/*
 * Each pull to refresh reloads both the app list and the recently cloned list through the home
 * fragment's view model.
 */
package app.clone.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pull to refresh on the home screen: delegate is the HomeFragment whose lists reload.
 */
public final class CompositeCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final Object delegate;

    public CompositeCallback(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onRefresh() {
        // delegate must be a HomeFragment whose viewModel is already set, or the cast or the
        // late-property check throws. loadApps is called before loadRecentlyCloned.
        HomeFragment fragment = (HomeFragment) delegate;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CloneListViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.loadApps();
        viewModel.loadRecentlyCloned();
    }
}
