package app.preferences;

/**
 * Writes the onboarding flag under SettingsRepository.onboardingComplete. This flag is not part of
 * AppSettings.
 */
@I3.e_2(c = "com.quabeno.app.data.preferences.SettingsRepository$setOnboardingComplete$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetOnboardingComplete extends I3.i_2 implements P3.p_2 {
    public Object L$0;

    public final boolean onboardingComplete;

    public SetOnboardingComplete(boolean onboardingComplete, G3.d_2<? super SetOnboardingComplete> completion) {
        super(2, (G3.d_2) completion);
        this.onboardingComplete = onboardingComplete;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> $completion) {
        // Each call gets a fresh instance carrying the captured flag. L$0 holds the receiver that
        // invokeSuspend casts to f0.a_2.
        SetOnboardingComplete $this$create = new SetOnboardingComplete(onboardingComplete, (G3.d_2<? super SetOnboardingComplete>) $completion);
        $this$create.L$0 = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetOnboardingComplete) (Object) create((f0.a_2) receiver, (G3.d_2<?>) (G3.d_2) completion)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        // The boolean is written as given.
        C3.f_2.b($result);
        ((f0.a_2) L$0).d(SettingsRepository.onboardingComplete, onboardingComplete);
        return C3.j_2.a;
    }
}
