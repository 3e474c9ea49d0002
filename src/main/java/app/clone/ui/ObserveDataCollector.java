/*
 * Renders each UiState emitted for the home app list onto the fragment's views. create makes a
 * fresh instance that holds the emitted value in flowValue, and invoke runs it. invokeSuspend
 * never suspends and switches on the state: Loading shows the spinning indicator and hides every
 * section, Success fills the sections, and Error shows the message in place of the lists. Empty
 * defers to the fragment's updateLoadingState. On Success it also stores the app list on the
 * fragment and reads the view model's filterFlow for the recently cloned section.
 */
package app.clone.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quabeno.app.domain.model.AppInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.binding.HomeListBinding;
import com.quabeno.app.R;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.quabeno.app.feature.apps.AppsFragment$observeData$1", f = "AppsFragment.kt", l = {}, m = "invokeSuspend")
public final class ObserveDataCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set by create to the value being collected. Each emission gets its own instance, so values
    // from different emissions never mix.
    public Object flowValue;
    public final HomeFragment fragment;

    public ObserveDataCollector(HomeFragment fragment, Continuation<? super ObserveDataCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ObserveDataCollector obj2 = new ObserveDataCollector(this.fragment, (Continuation) continuation);
        obj2.flowValue = obj;
        return (Continuation<Unit>) (Continuation) obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ObserveDataCollector) (Object) create((UiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        UiState state = (UiState) this.flowValue;
        boolean isLoading = state instanceof UiState.Loading;
        HomeFragment fragment = this.fragment;
        String str = "loadingIndicator";
        if (isLoading) {
            ((HomeListBinding) fragment.getBinding()).refresher.setRefreshing(false);
            // The pull to refresh spinner is stopped, so only the loadingIndicator, started with
            // an infinite rotation below, shows progress.
            View rootView = ((HomeListBinding) fragment.getBinding()).loadingIndicator;
            Intrinsics.checkNotNullExpressionValue(rootView, str);
            // Visibility 0 is View.VISIBLE and 8 is View.GONE throughout; a GONE section takes no
            // layout space.
            rootView.setVisibility(0);
            Animation animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.rotate_infinite);
            ((HomeListBinding) fragment.getBinding()).loadingIndicator.startAnimation(animation);
            rootView = ((HomeListBinding) fragment.getBinding()).favoritesSection;
            Intrinsics.checkNotNullExpressionValue(rootView, "favoritesSection");
            rootView.setVisibility(8);
            rootView = ((HomeListBinding) fragment.getBinding()).recentlyClonedSection;
            Intrinsics.checkNotNullExpressionValue(rootView, "recentlyClonedSection");
            rootView.setVisibility(8);
            rootView = ((HomeListBinding) fragment.getBinding()).recentSection;
            Intrinsics.checkNotNullExpressionValue(rootView, "recentSection");
            rootView.setVisibility(8);
            rootView = ((HomeListBinding) fragment.getBinding()).allSection;
            Intrinsics.checkNotNullExpressionValue(rootView, "allSection");
            rootView.setVisibility(8);
            rootView = ((HomeListBinding) fragment.getBinding()).emptyText;
            Intrinsics.checkNotNullExpressionValue(rootView, "emptyText");
            rootView.setVisibility(8);
        } else if (state instanceof UiState.Success) {
            List<AppInfo> apps = ((UiState.Success) state).apps;
            // installedApps is replaced with the full list before the split, so it holds every app
            // and not just one section's share.
            fragment.installedApps = apps;
            ((HomeListBinding) fragment.getBinding()).refresher.setRefreshing(false);
            ((HomeListBinding) fragment.getBinding()).loadingIndicator.clearAnimation();
            View rootView2 = ((HomeListBinding) fragment.getBinding()).loadingIndicator;
            Intrinsics.checkNotNullExpressionValue(rootView2, str);
            rootView2.setVisibility(8);
            rootView2 = ((HomeListBinding) fragment.getBinding()).emptyText;
            Intrinsics.checkNotNullExpressionValue(rootView2, "emptyText");
            rootView2.setVisibility(8);
            CloneListViewModel viewModel = fragment.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // The recently cloned section is drawn from filterFlow's current value rather than
            // from a new emission, so it is redrawn whenever the app list is.
            fragment.showRecentlyCloned((List) viewModel.filterFlow.getValue());
            long now = System.currentTimeMillis();
            ArrayList recentCandidates = new ArrayList<>();
            // 604800000 ms is 7 × 24 × 3600 × 1000. An app installed 3 days ago (a difference of
            // 259200000) is recent; one installed 8 days ago, or one with installedAt of 0 or
            // less, is not. A timestamp later than now gives a negative difference and also counts
            // as recent.
            Iterator<AppInfo> iterator = apps.iterator();
            while (iterator.hasNext()) {
                AppInfo app = iterator.next();
                // installed within the last 7 days
                if (app.getInstalledAt() > 0L && now - app.getInstalledAt() < 604800000L) {
                    recentCandidates.add(app);
                }
            }
            // recentApps is a new list ordered by InstalledAtComparator; the unsorted candidate
            // list is not reused.
            List recentApps = CollectionsKt.sortedWith(recentCandidates, new InstalledAtComparator<>());
            ArrayList allApps = new ArrayList<>();
            // This pass keeps exactly the apps the first pass rejected, using the same test, so
            // each app goes into one of the two lists and none is dropped or duplicated.
            Iterator<AppInfo> iterator1 = apps.iterator();
            while (iterator1.hasNext()) {
                AppInfo app = iterator1.next();
                if (app.getInstalledAt() > 0L && now - app.getInstalledAt() < 604800000L) {
                    continue;
                }
                allApps.add(app);
            }
            // An empty recent list hides its section and is not submitted, so the adapter keeps
            // its previous rows while the section is hidden.
            if (!recentApps.isEmpty()) {
                rootView2 = ((HomeListBinding) fragment.getBinding()).recentSection;
                Intrinsics.checkNotNullExpressionValue(rootView2, "recentSection");
                rootView2.setVisibility(0);
                AppListAdapter recentAdapter = fragment.recentAdapter;
                if (recentAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recentAdapter");
                    throw null;
                }
                recentAdapter.submitList(recentApps);
            } else {
                rootView2 = ((HomeListBinding) fragment.getBinding()).recentSection;
                Intrinsics.checkNotNullExpressionValue(rootView2, "recentSection");
                rootView2.setVisibility(8);
            }
            if (!allApps.isEmpty()) {
                rootView2 = ((HomeListBinding) fragment.getBinding()).allSection;
                Intrinsics.checkNotNullExpressionValue(rootView2, "allSection");
                rootView2.setVisibility(0);
                AppListAdapter allAppsAdapter = fragment.allAppsAdapter;
                if (allAppsAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allAppsAdapter");
                    throw null;
                }
                allAppsAdapter.submitList(allApps);
                ((HomeListBinding) fragment.getBinding()).allAppsTitle.setVisibility(0);
            } else {
                rootView2 = ((HomeListBinding) fragment.getBinding()).allSection;
                Intrinsics.checkNotNullExpressionValue(rootView2, "allSection");
                rootView2.setVisibility(8);
            }
            // With no apps, both sections were already hidden above, and updateLoadingState is
            // then called on the fragment.
            if (apps.isEmpty()) {
                fragment.updateLoadingState();
            }
            // Favorites are refreshed after every Success, whether or not the list is empty.
            HomeFragment.updateFavorites(fragment);
        } else if (state instanceof UiState.Error) {
            // Error hides every list section, favorites included, and reuses emptyText to show the
            // message.
            String message = ((UiState.Error) state).message;
            ((HomeListBinding) fragment.getBinding()).refresher.setRefreshing(false);
            ((HomeListBinding) fragment.getBinding()).loadingIndicator.clearAnimation();
            View rootView3 = ((HomeListBinding) fragment.getBinding()).loadingIndicator;
            Intrinsics.checkNotNullExpressionValue(rootView3, str);
            rootView3.setVisibility(8);
            rootView3 = ((HomeListBinding) fragment.getBinding()).favoritesSection;
            Intrinsics.checkNotNullExpressionValue(rootView3, "favoritesSection");
            rootView3.setVisibility(8);
            rootView3 = ((HomeListBinding) fragment.getBinding()).recentlyClonedSection;
            Intrinsics.checkNotNullExpressionValue(rootView3, "recentlyClonedSection");
            rootView3.setVisibility(8);
            rootView3 = ((HomeListBinding) fragment.getBinding()).recentSection;
            Intrinsics.checkNotNullExpressionValue(rootView3, "recentSection");
            rootView3.setVisibility(8);
            rootView3 = ((HomeListBinding) fragment.getBinding()).allSection;
            Intrinsics.checkNotNullExpressionValue(rootView3, "allSection");
            rootView3.setVisibility(8);
            rootView3 = ((HomeListBinding) fragment.getBinding()).emptyText;
            Intrinsics.checkNotNullExpressionValue(rootView3, "emptyText");
            rootView3.setVisibility(0);
            ((HomeListBinding) fragment.getBinding()).emptyText.setText(message);
        } else if ((state instanceof UiState.Empty)) {
            // Empty only calls updateLoadingState; views set by an earlier state are left as they
            // were.
            fragment.updateLoadingState();
        }
        // A state of any other type falls through and changes nothing.
        return Unit.INSTANCE;
    }
}
