/*
 * Runs the suspending removal of one device as a coroutine block. create builds a fresh copy from
 * the captured view model and device, invoke starts that copy, and invokeSuspend calls
 * removeDevice with this object as its continuation.
 */
package app.feature.devices;

import com.quabeno.app.domain.model.Device;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Confirmed removal of another device (DialogClickHandler): removes it and reloads the list. */
public final class RemoveDeviceJob extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    public final DeviceManagementViewModel viewModel;
    public final Device device;
    /**
     * The resume point is 0 before removeDevice is called and 1 after it has started, and only 0
     * makes the call.
     */
    public int label;

    public RemoveDeviceJob(DeviceManagementViewModel viewModel, Device device, Continuation<? super RemoveDeviceJob> continuation) {
        // Arity 2 matches Function2, which takes a scope argument plus the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
        this.device = device;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each start gets a new instance, so label begins at 0 and no run picks up another run's
        // state.
        return (Continuation<Unit>) (Continuation) new RemoveDeviceJob(viewModel, device, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Continuation<? super Unit> continuation) {
        return ((RemoveDeviceJob) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // If removeDevice resumed this block with a failure, the exception is thrown here instead
        // of Unit being returned.
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            // label is set before the call, so when removeDevice suspends and later resumes this
            // object, the second pass skips the call and returns Unit.
            if (viewModel.removeDevice(device, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        return Unit.INSTANCE;
    }
}
