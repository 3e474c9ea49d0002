package app.feature.devices;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Confirmed removal of this device (DialogClickHandler): removes it and signs out. */
public final class RemoveCurrentDeviceJob extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    public final DeviceManagementViewModel viewModel;
    public int label;

    public RemoveCurrentDeviceJob(DeviceManagementViewModel viewModel, Continuation<? super RemoveCurrentDeviceJob> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RemoveCurrentDeviceJob(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Continuation<? super Unit> continuation) {
        return ((RemoveCurrentDeviceJob) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (label == 0) {
            label = 1;
            if (viewModel.removeCurrentDevice(this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        return Unit.INSTANCE;
    }
}
