package feature.cloned;

import com.quabeno.app.feature.onboarding.OnboardingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ListIterator;

/**
 * One Function1 class shared by several call sites. lambdaId chooses the body and captured is the
 * value that body closed over.
 */
public final class DispatchLambda extends Lambda implements Function1 {
    public final int lambdaId;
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
            // Forwards the action to the captured ClonedFragment.
            case 0 -> {
                Action action = (Action) obj;
                Intrinsics.checkNotNullParameter(action, "action");
                ClonedFragment.handleEvent((ClonedFragment) obj2, action);
                return Unit.INSTANCE;
            }
            case 1 -> {
                ((Number) obj).intValue();
                int i = OnboardingActivity.DEFAULT_PAGE;
                ((OnboardingActivity) obj2).getClass();
                return Unit.INSTANCE;
            }
            case 2 -> {
                T3.c_2 argument = (T3.c_2) obj;
                Intrinsics.checkNotNullParameter(argument, "it");
                return W3.n_2.r0((CharSequence) obj2, argument);
            }
            // Resumes the captured continuation with Unit.
            case 3 -> {
                Unit unit = Unit.INSTANCE;
                ((Y3.g_2) obj2).resumeWith(unit);
                return unit;
            }
            default -> {
                Intrinsics.checkNotNullParameter((b.b_2) obj, "backEvent");
                b.n_2 itemGroup = (b.n_2) obj2;
                D3.h_2 observableList = itemGroup.c;
                // Walks the list from the end, so the last entry whose a is true wins. d becomes
                // null when none matches. d is overwritten on every back event.
                ListIterator listIterator = observableList.listIterator(observableList.size());
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        obj = null;
                        break;
                    }
                    obj = listIterator.previous();
                    if (((b.l_2) obj).a) {
                        break;
                    }
                }
                itemGroup.d = (b.l_2) obj;
                return Unit.INSTANCE;
            }
        }
    }
}
