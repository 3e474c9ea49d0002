/*
 * Runs one coroutine body that finds the package name of the chosen app, asks the view model's
 * cloner facade to create a clone for it, stores the result in the view model and publishes new
 * state. invoke builds a fresh instance through create and runs invokeSuspend once with Unit.
 * Every path of the body returns Unit without suspending, so the whole job finishes in that single
 * call.
 */
package app.cloneconfig.listeners;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.quabeno.app.domain.model.ApkSource;
import com.quabeno.app.domain.model.AppInfo;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

/**
 * Resumption of {@code CloneConfigViewModel.checkProtection}. */
@DebugMetadata(c = "com.quabeno.app.feature.cloneconfig.CloneConfigViewModel$checkProtection$1", f = "CloneConfigViewModel.kt", l = {}, m = "invokeSuspend")
public final class CheckProtectionContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose appInfo, apkInfo, cloneInfo and clonerFacade the body reads and writes. It
    // is passed on to each copy that create makes.
    public final CloneConfigViewModel viewModel;

    public CheckProtectionContinuation(CloneConfigViewModel viewModel, Continuation<? super CheckProtectionContinuation> continuation) {
        // Arity 2 matches Function2: the coroutine scope and the completion continuation.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CheckProtectionContinuation(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke gets its own instance, so no state carries over between launches. The scope
        // argument is cast but not otherwise used.
        return ((CheckProtectionContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, before any view-model state
        // is touched.
        ResultKt.throwOnFailure(result);
        AppInfo appInfo = viewModel.appInfo;
        // The installed app's package wins. apkInfo is consulted only when appInfo is null or has
        // no package name. With neither one available, the body returns without creating a clone
        // or publishing state.
        String appPackage = appInfo != null ? appInfo.getPackageName() : null;
        if (appPackage == null) {
            ApkSource apk = viewModel.apkInfo;
            if (apk == null) return Unit.INSTANCE;
            appPackage = apk.getPackageName();
        }
        // createClone is called directly, so any exception it throws ends the coroutine and
        // publishState is skipped.
        viewModel.cloneInfo = viewModel.clonerFacade.createClone(appPackage);
        // Publishing after the assignment lets observers see the new cloneInfo value.
        viewModel.publishState();
        return Unit.INSTANCE;
    }
}
