package app.preferences;

/**
 * Writes the default naming pattern under SettingsRepository.defaultNamingPattern.
 */
@I3.e_2(c = "com.quabeno.app.data.preferences.SettingsRepository$setDefaultNamingPattern$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetDefaultNamingPattern extends I3.i_2 implements P3.p_2 {
    public Object L$0;

    public final String namingPattern;

    public SetDefaultNamingPattern(String namingPattern, G3.d_2<? super SetDefaultNamingPattern> completion) {
        super(2, (G3.d_2) completion);
        this.namingPattern = namingPattern;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> $completion) {
        // Each call gets a fresh instance with the captured pattern. L$0 must be set here, because
        // invokeSuspend casts it to f0.a_2.
        SetDefaultNamingPattern $this$create = new SetDefaultNamingPattern(namingPattern, (G3.d_2<? super SetDefaultNamingPattern>) $completion);
        $this$create.L$0 = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetDefaultNamingPattern) (Object) create((f0.a_2) receiver, (G3.d_2<?>) (G3.d_2) completion)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        // The pattern string is written as given, with no check or trimming.
        C3.f_2.b($result);
        ((f0.a_2) L$0).d(SettingsRepository.defaultNamingPattern, namingPattern);
        return C3.j_2.a;
    }
}
