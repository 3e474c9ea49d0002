package feature.cloned;

import com.quabeno.app.data.local.entity.CloneRecord;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.quabeno.app.feature.cloned.ClonedViewModel", f = "ClonedViewModel.kt", l = {160, 164}, m = "updateCloneStatus")
public final class UpdateCloneStatusContinuation extends ContinuationImpl {
    // These fields hold updateCloneStatus's locals across its two suspension points.
    public Object savedRecords;
    public Object records;
    public Object result;
    public int label;
    public final ClonedViewModel viewModel;

    public UpdateCloneStatusContinuation(ClonedViewModel viewModel, Continuation<? super UpdateCloneStatusContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption. The status refresh of the saved record
        // then runs and hands its result to this frame's caller.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshCloneStatus((CloneRecord) this.records, getCompletion());
    }
}
