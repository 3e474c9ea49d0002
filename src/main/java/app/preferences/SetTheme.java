package app.preferences;

/**
 * Writes the theme under SettingsRepository.theme.
 */
@I3.e_2(c = "com.quabeno.app.data.preferences.SettingsRepository$setTheme$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetTheme extends I3.i_2 implements P3.p_2 {
    public Object L$0;

    public final Theme theme;

    public SetTheme(Theme theme, G3.d_2<? super SetTheme> completion) {
        super(2, (G3.d_2) completion);
        this.theme = theme;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> $completion) {
        // Each call gets a fresh instance with the captured theme. L$0 holds the receiver that
        // invokeSuspend casts.
        SetTheme $this$create = new SetTheme(theme, (G3.d_2<? super SetTheme>) $completion);
        $this$create.L$0 = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetTheme) (Object) create((f0.a_2) receiver, (G3.d_2<?>) (G3.d_2) completion)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        // This writes the constant's name(), so renaming a Theme constant changes the written
        // string.
        C3.f_2.b($result);
        ((f0.a_2) L$0).d(SettingsRepository.theme, theme.name());
        return C3.j_2.a;
    }
}
