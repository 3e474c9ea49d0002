/*
 * Holds the suspended state of the view model's next-clone-version computation. label and result
 * carry the progress and the value it resumes with, and invokeSuspend hands this object back to
 * CloneConfigViewModel.nextCloneVersion so the computation can continue.
 */
package app.cloneconfig.listeners;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

/**
 * Resumption of {@code CloneConfigViewModel.computeNextStartNumber}. */
@DebugMetadata(c = "com.quabeno.app.feature.cloneconfig.CloneConfigViewModel", f = "CloneConfigViewModel.kt", l = { 146 }, m = "computeNextStartNumber")
public final class ComputeStartNumberContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // label and result are public so that the static nextCloneVersion, which receives this object,
    // can read and update them.
    public int label;
    public Object result;
    public final CloneConfigViewModel viewModel;

    public ComputeStartNumberContinuation(CloneConfigViewModel viewModel, Continuation<? super ComputeStartNumberContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        // The return value is either the finished result or the coroutine suspension marker, and
        // it passes straight back to whoever resumed this continuation.
        return CloneConfigViewModel.nextCloneVersion(viewModel, null, this);
    }
}
