package app.preferences;

/**
 * Writes the language string under SettingsRepository.language.
 */
@I3.e_2(c = "com.quabeno.app.data.preferences.SettingsRepository$setLanguage$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetLanguage extends I3.i_2 implements P3.p_2 {
    public Object L$0;

    public final String language;

    public SetLanguage(String language, G3.d_2<? super SetLanguage> completion) {
        super(2, (G3.d_2) completion);
        this.language = language;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> $completion) {
        // Each call gets a fresh instance with the captured language. L$0 must be set before
        // invokeSuspend casts it to f0.a_2.
        SetLanguage $this$create = new SetLanguage(language, (G3.d_2<? super SetLanguage>) $completion);
        $this$create.L$0 = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetLanguage) (Object) create((f0.a_2) receiver, (G3.d_2<?>) (G3.d_2) completion)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        // The string is written as given, with no check.
        C3.f_2.b($result);
        ((f0.a_2) L$0).d(SettingsRepository.language, language);
        return C3.j_2.a;
    }
}
