/*
 * Function1 whose lambdaId chooses the body run on each call: id 0 routes an Action to
 * ClonedFragment.handleEvent on the captured fragment, and id 1 takes a number alongside the
 * captured OnboardingActivity. Any other id returns Unit without acting.
 */
package feature.cloned;

import com.quabeno.app.feature.onboarding.OnboardingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DispatchLambda extends Lambda implements Function1 {
    public final int lambdaId;
    /**
     * Must be a ClonedFragment for id 0 and an OnboardingActivity for id 1, or the cast in invoke
     * throws.
     */
    public final Object captured;

    public DispatchLambda(Object obj, int i) {
        super(1);
        this.lambdaId = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = captured;
        // The id selects which of the merged lambda bodies runs
        switch (lambdaId) {
            case 0 -> {
                Action action = (Action) obj;
                Intrinsics.checkNotNullParameter(action, "action");
                ClonedFragment.handleEvent((ClonedFragment) obj2, action);
                return Unit.INSTANCE;
            }
            // For id 1 the argument must be a Number; any other type makes the cast throw
            // ClassCastException.
            case 1 -> {
                ((Number) obj).intValue();
                int i = OnboardingActivity.DEFAULT_PAGE;
                ((OnboardingActivity) obj2).getClass();
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
