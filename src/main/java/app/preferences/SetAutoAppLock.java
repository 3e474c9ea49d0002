package app.preferences;

/**
 * Writes the auto app lock flag under SettingsRepository.autoAppLock.
 */
@I3.e_2(c = "com.quabeno.app.data.preferences.SettingsRepository$setAutoAppLock$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetAutoAppLock extends I3.i_2 implements P3.p_2 {
    public Object L$0;

    public final boolean autoAppLock;

    public SetAutoAppLock(boolean autoAppLock, G3.d_2<? super SetAutoAppLock> completion) {
        super(2, (G3.d_2) completion);
        this.autoAppLock = autoAppLock;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> $completion) {
        // Each call gets a fresh instance that keeps the captured flag. L$0 must be set before
        // invokeSuspend casts it to f0.a_2.
        SetAutoAppLock $this$create = new SetAutoAppLock(autoAppLock, (G3.d_2<? super SetAutoAppLock>) $completion);
        $this$create.L$0 = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetAutoAppLock) (Object) create((f0.a_2) receiver, (G3.d_2<?>) (G3.d_2) completion)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        // The boolean is passed through unchanged.
        C3.f_2.b($result);
        ((f0.a_2) L$0).d(SettingsRepository.autoAppLock, autoAppLock);
        return C3.j_2.a;
    }
}
