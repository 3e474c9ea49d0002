/*
 * Coroutine body that renders each UiState emitted to the cloned-apps screen through the
 * fragment's binding views. invoke copies itself through create with the state in result, then
 * invokeSuspend switches on the state. Loading shows a spinning indicator and hides every section,
 * and Success splits the records into a pending list and an installed list, each fed to its own
 * adapter. Empty goes to the fragment's empty view and Error to a toast. The fragment's
 * pendingAdapter and allAppsAdapter must be assigned before a Success with records of that kind
 * arrives.
 */
package feature.cloned;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.ListAdapter;

import app.binding.FragmentClonedBinding;
import app.util3.ToastHelper;

import com.quabeno.app.R;

import com.quabeno.app.data.local.entity.CloneRecord;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.quabeno.app.feature.cloned.ClonedFragment$observeData$1", f = "ClonedFragment.kt", l = {}, m = "invokeSuspend")
public final class ClonedStateObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // Emitted UiState for this run, set by create before invokeSuspend reads it.
    public Object result;
    public final ClonedFragment fragment;

    public ClonedStateObserver(ClonedFragment clonedFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = clonedFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClonedStateObserver clonedStateObserver = new ClonedStateObserver(this.fragment, continuation);
        clonedStateObserver.result = obj;
        return clonedStateObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ClonedStateObserver) create((UiState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        final UiState uiState = (UiState) this.result;
        final ClonedFragment clonedFragment = this.fragment;
        ((FragmentClonedBinding) clonedFragment.getBinding()).swipeRefresh.setRefreshing(false);
        if (uiState instanceof UiState.Loading) {
            View loadingIndicator = ((FragmentClonedBinding) clonedFragment.getBinding()).loadingIndicator;
            Intrinsics.checkNotNullExpressionValue(loadingIndicator, "loadingIndicator");
            loadingIndicator.setVisibility(View.VISIBLE);
            // The rotate_infinite animation keeps running until a Success or Error state clears
            // it.
            Animation animation = AnimationUtils.loadAnimation(clonedFragment.requireContext(), R.anim.rotate_infinite);
            ((FragmentClonedBinding) clonedFragment.getBinding()).loadingIndicator.startAnimation(animation);
            // Hides the lists, empty view and header actions so only the indicator shows while
            // loading.
            View pendingSection = ((FragmentClonedBinding) clonedFragment.getBinding()).pendingSection;
            Intrinsics.checkNotNullExpressionValue(pendingSection, "pendingSection");
            pendingSection.setVisibility(View.GONE);
            View allSection = ((FragmentClonedBinding) clonedFragment.getBinding()).allSection;
            Intrinsics.checkNotNullExpressionValue(allSection, "allSection");
            allSection.setVisibility(View.GONE);
            View emptyView = ((FragmentClonedBinding) clonedFragment.getBinding()).emptyView;
            Intrinsics.checkNotNullExpressionValue(emptyView, "emptyView");
            emptyView.setVisibility(View.GONE);
            View headerActions = ((FragmentClonedBinding) clonedFragment.getBinding()).headerActions;
            Intrinsics.checkNotNullExpressionValue(headerActions, "headerActions");
            headerActions.setVisibility(View.GONE);
        } else if (uiState instanceof UiState.Success) {
            final List<CloneRecord> list = ((UiState.Success) uiState).clones;
            ((FragmentClonedBinding) clonedFragment.getBinding()).loadingIndicator.clearAnimation();
            View loadingIndicator2 = ((FragmentClonedBinding) clonedFragment.getBinding()).loadingIndicator;
            Intrinsics.checkNotNullExpressionValue(loadingIndicator2, "loadingIndicator");
            loadingIndicator2.setVisibility(View.GONE);
            View emptyView2 = ((FragmentClonedBinding) clonedFragment.getBinding()).emptyView;
            Intrinsics.checkNotNullExpressionValue(emptyView2, "emptyView");
            emptyView2.setVisibility(View.GONE);
            // Used by both filters below to check whether each clone's package is installed; a
            // lookup that throws counts as not installed.
            PackageManager pm = clonedFragment.requireContext().getPackageManager();

            // Clones that have a saved APK but whose package is not installed
            List<CloneRecord> pendingApps = CollectionsKt.filter(list, new Function1<CloneRecord, Boolean>() {
                @Override
                public final Boolean invoke(CloneRecord record) {
                    boolean z;
                    String apkPath = record.getApkPath();
                    boolean z2 = true;
                    // A null or empty APK path means there is no saved APK, so the record cannot
                    // be pending.
                    if (apkPath == null || apkPath.length() == 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    boolean z3 = !z;
                    try {
                        pm.getPackageInfo(record.getClonePackage(), 0);
                    } catch (Exception unused) {
                        z2 = false;
                    }
                    // Pending means an APK path exists and the package lookup failed; a record
                    // with no APK and no installed package lands in neither list.
                    return z3 && !z2;
                }
            });
            // Clones whose package is installed
            List<CloneRecord> allApps = CollectionsKt.filter(list, new Function1<CloneRecord, Boolean>() {
                @Override
                public final Boolean invoke(CloneRecord record) {
                    try {
                        pm.getPackageInfo(record.getClonePackage(), 0);
                        return true;
                    } catch (Exception unused) {
                        return false;
                    }
                }
            });

            // The fragment keeps only the pending subset here, not the full list or the installed
            // list.
            clonedFragment.clones = pendingApps;

            View headerActions2 = ((FragmentClonedBinding) clonedFragment.getBinding()).headerActions;
            Intrinsics.checkNotNullExpressionValue(headerActions2, "headerActions");
            headerActions2.setVisibility(View.VISIBLE);

            ((FragmentClonedBinding) clonedFragment.getBinding()).pendingHeader.setVisibility(
                    !pendingApps.isEmpty() ? View.VISIBLE : View.GONE);

            if (!pendingApps.isEmpty()) {
                View pendingSection2 = ((FragmentClonedBinding) clonedFragment.getBinding()).pendingSection;
                Intrinsics.checkNotNullExpressionValue(pendingSection2, "pendingSection");
                pendingSection2.setVisibility(View.VISIBLE);
                ListAdapter recordAdapter = clonedFragment.pendingAdapter;
                // If the adapter was never assigned, this throws instead of silently dropping the
                // list.
                if (recordAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pendingAdapter");
                    throw null;
                }
                recordAdapter.submitList(pendingApps);
            } else {
                View pendingSection3 = ((FragmentClonedBinding) clonedFragment.getBinding()).pendingSection;
                Intrinsics.checkNotNullExpressionValue(pendingSection3, "pendingSection");
                pendingSection3.setVisibility(View.GONE);
            }

            if (!allApps.isEmpty()) {
                View allSection2 = ((FragmentClonedBinding) clonedFragment.getBinding()).allSection;
                Intrinsics.checkNotNullExpressionValue(allSection2, "allSection");
                allSection2.setVisibility(View.VISIBLE);
                ListAdapter recordAdapter2 = clonedFragment.allAppsAdapter;
                if (recordAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("allAppsAdapter");
                    throw null;
                }
                // After the list is submitted, the all-apps header is shown only when pending
                // records exist too, so a screen with only installed clones shows its list without
                // a header.
                recordAdapter2.submitList(allApps);
                ((FragmentClonedBinding) clonedFragment.getBinding()).allHeader.setVisibility(
                        (pendingApps.isEmpty() ^ true) ? View.VISIBLE : View.GONE);
            } else {
                View allSection3 = ((FragmentClonedBinding) clonedFragment.getBinding()).allSection;
                Intrinsics.checkNotNullExpressionValue(allSection3, "allSection");
                allSection3.setVisibility(View.GONE);
            }

            // A Success with an empty list still falls back to the empty view; a non-empty list
            // whose records match neither filter leaves both sections hidden without it.
            if (list.isEmpty()) {
                clonedFragment.showEmptyState();
            }
        } else if (uiState instanceof UiState.Empty) {
            // Handled entirely by the fragment's showEmptyState, the same call an empty Success
            // list reaches.
            clonedFragment.showEmptyState();
        } else if (uiState instanceof UiState.Error) {
            // Error stops and hides the indicator but leaves the sections as they were, then shows
            // the message as a toast.
            final String str = ((UiState.Error) uiState).message;
            ((FragmentClonedBinding) clonedFragment.getBinding()).loadingIndicator.clearAnimation();
            View loadingIndicator3 = ((FragmentClonedBinding) clonedFragment.getBinding()).loadingIndicator;
            Intrinsics.checkNotNullExpressionValue(loadingIndicator3, "loadingIndicator");
            loadingIndicator3.setVisibility(View.GONE);
            ToastHelper.show(clonedFragment, str);
        }
        return Unit.INSTANCE;
    }
}
