/*
 * Collects the list of clone records for the home screen. Every emission is stored on the fragment
 * as cloneRecords. The recently cloned and favorites sections are redrawn only when the view
 * model's apps state is already Success or Empty.
 */
package app.clone.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.quabeno.app.feature.apps.AppsFragment$observeData$2", f = "AppsFragment.kt", l = {}, m = "invokeSuspend")
public final class ObserveDataListCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object list;
    public final HomeFragment fragment;

    public ObserveDataListCollector(HomeFragment fragment, Continuation<? super ObserveDataListCollector> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ObserveDataListCollector obj2 = new ObserveDataListCollector(this.fragment, (Continuation) continuation);
        obj2.list = obj;
        return (Continuation<Unit>) (Continuation) obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ObserveDataListCollector) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        List records = (List) this.list;
        HomeFragment fragment = this.fragment;
        // The list is stored before the view model check, so cloneRecords holds the latest list
        // even when the sections are not redrawn or the check below throws.
        fragment.cloneRecords = records;
        CloneListViewModel viewModel = fragment.viewModel;
        if (viewModel != null) {
            UiState apps = (UiState) viewModel.appsFlow.getValue();
            // While apps are Loading or in Error, the other collector keeps these sections hidden,
            // so the redraw is skipped here.
            if ((apps instanceof UiState.Success || apps instanceof UiState.Empty)) {
                fragment.showRecentlyCloned(records);
                HomeFragment.updateFavorites(fragment);
            }
            return Unit.INSTANCE;
        } else {
            // A fragment whose viewModel is still unset throws here rather than skipping the
            // update.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        throw null;
    }
}
