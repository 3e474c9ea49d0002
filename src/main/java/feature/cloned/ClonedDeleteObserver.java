/*
 * Coroutine body that turns each observed delete outcome into a toast on the fragment. invoke
 * builds a fresh copy through create, stores the emitted Result in the result field, then runs
 * invokeSuspend, which shows either a success or an error message.
 */
package feature.cloned;

import app.util3.ToastHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.quabeno.app.feature.cloned.ClonedFragment$observeData$2", f = "ClonedFragment.kt", l = {}, m = "invokeSuspend")
public final class ClonedDeleteObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the value handed to create; invokeSuspend reads it back as a Result.
    public Object result;
    public final ClonedFragment fragment;

    public ClonedDeleteObserver(ClonedFragment clonedFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = clonedFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ClonedDeleteObserver clonedDeleteObserver = new ClonedDeleteObserver(this.fragment, continuation);
        clonedDeleteObserver.result = obj;
        return clonedDeleteObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets its own instance, so repeated emissions never share the result field.
        return ((ClonedDeleteObserver) create((Result) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(obj);
        Result result = (Result) this.result;
        final ClonedFragment clonedFragment = this.fragment;
        if (result instanceof Result.Success) {
            // A success with label Notes produces the toast text "Notes" deleted, quotes included;
            // results that are neither Success nor Error show nothing.
            String str = "\"" + ((Result.Success) result).label + "\" deleted";
            ToastHelper.show(clonedFragment, str);
        } else if (result instanceof Result.Error) {
            String str2 = ((Result.Error) result).message;
            ToastHelper.show(clonedFragment, str2);
        }
        return Unit.INSTANCE;
    }
}
