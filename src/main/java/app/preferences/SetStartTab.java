package app.preferences;

/**
 * Writes the start tab under SettingsRepository.startTab.
 */
@I3.e_2(c = "com.quabeno.app.data.preferences.SettingsRepository$setStartTab$2", f = "SettingsRepository.kt", l = {}, m = "invokeSuspend")
public final class SetStartTab extends I3.i_2 implements P3.p_2 {
    public Object L$0;

    public final StartTab startTab;

    public SetStartTab(StartTab startTab, G3.d_2<? super SetStartTab> completion) {
        super(2, (G3.d_2) completion);
        this.startTab = startTab;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> $completion) {
        // Each call gets a fresh instance with the captured tab. L$0 must be set before
        // invokeSuspend casts it.
        SetStartTab $this$create = new SetStartTab(startTab, (G3.d_2<? super SetStartTab>) $completion);
        $this$create.L$0 = value;
        return (G3.d_2<C3.j_2>) (G3.d_2) $this$create;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((SetStartTab) (Object) create((f0.a_2) receiver, (G3.d_2<?>) (G3.d_2) completion)).invokeSuspend(C3.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        // This writes the tab's value field, not its constant name, so renaming a StartTab
        // constant leaves the written entry unchanged.
        C3.f_2.b($result);
        ((f0.a_2) L$0).d(SettingsRepository.startTab, startTab.value);
        return C3.j_2.a;
    }
}
