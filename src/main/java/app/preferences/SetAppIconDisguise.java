package app.preferences;

/**
 * Writes the icon variant under SettingsRepository.appIconDisguise. Each instance carries its own
 * captured value.
 */
@I3.e_2(c = "com.quabeno.app.data.preferences.SettingsRepository$setAppIconDisguise$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetAppIconDisguise extends I3.i_2 implements P3.p_2 {
    public Object L$0;

    public final int iconDisguise;

    public SetAppIconDisguise(int iconDisguise, G3.d_2<? super SetAppIconDisguise> completion) {
        super(2, (G3.d_2) completion);
        this.iconDisguise = iconDisguise;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> $completion) {
        // Each call gets a fresh instance that reuses the captured variant and binds a new
        // receiver.
        SetAppIconDisguise $this$create = new SetAppIconDisguise(iconDisguise, (G3.d_2<? super SetAppIconDisguise>) $completion);
        $this$create.L$0 = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetAppIconDisguise) (Object) create((f0.a_2) receiver, (G3.d_2<?>) (G3.d_2) completion)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        // The variant is written boxed as an Integer, with 0 meaning the default icon.
        C3.f_2.b($result);
        ((f0.a_2) L$0).d(SettingsRepository.appIconDisguise, new Integer(iconDisguise));
        return C3.j_2.a;
    }
}
