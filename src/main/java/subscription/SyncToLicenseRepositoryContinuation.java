/*
 * Kotlin coroutine continuation for SubscriptionFacadeImpl.syncToLicenseRepository, holding that
 * call's state across a suspension. When resumed, it stores the result and calls the function
 * again, passing itself so the function gets label and the saved SubscriptionInfo back.
 */
package subscription;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.quabeno.app.domain.model.SubscriptionInfo;
import kotlin.coroutines.Continuation;

/**
 * Lets Kotlin debugging and stack traces map this frame to the syncToLicenseRepository suspend
 * function.
 */
@DebugMetadata(c = "com.quabeno.app.integration.subscription.SubscriptionFacadeImpl", f = "SubscriptionFacadeImpl.kt", l = 1022, m = "syncToLicenseRepository")
public final class SyncToLicenseRepositoryContinuation extends ContinuationImpl {
    /**
     * Passed back as the argument each time the continuation resumes.
     */
    public SubscriptionInfo subscriptionInfo;
    public Object result;
    public int label;
    public final SubscriptionFacadeImpl facade;

    /**
     * The caller's continuation goes to ContinuationImpl as the completion to resume once
     * syncToLicenseRepository finishes.
     */
    public SyncToLicenseRepositoryContinuation(SubscriptionFacadeImpl subscriptionFacadeImpl, Continuation<? super SyncToLicenseRepositoryContinuation> continuation) {
        super((Continuation) continuation);
        this.facade = subscriptionFacadeImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and leaves its lower bits unchanged before re-entering the
        // function.
        this.label |= Integer.MIN_VALUE;
        return this.facade.syncToLicenseRepository(this.subscriptionInfo, this);
    }
}
