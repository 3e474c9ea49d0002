package app.cloneconfig.listeners;

import com.quabeno.app.domain.model.ApkSource;
import com.quabeno.app.domain.model.AppInfo;
import com.quabeno.app.feature.cloneconfig.CloneConfigViewModel;

/**
 * Resumption of {@code CloneConfigViewModel.checkProtection}. */
@I3.e_2(c = "com.quabeno.app.feature.cloneconfig.CloneConfigViewModel$checkProtection$1", f = "CloneConfigViewModel.kt", l = {}, m = "invokeSuspend")
public final class CheckProtectionContinuation extends I3.i_2 implements P3.p_2 {
    public final CloneConfigViewModel viewModel;

    public CheckProtectionContinuation(CloneConfigViewModel viewModel, G3.d_2<? super CheckProtectionContinuation> continuation) {
        super(2, (G3.d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final G3.d_2<C3.j_2> create(Object value, G3.d_2<?> continuation) {
        return (G3.d_2<C3.j_2>) (G3.d_2) new CheckProtectionContinuation(viewModel, (G3.d_2) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // create makes a fresh instance for every call, so each run starts from its own copy
        // instead of this one.
        return ((CheckProtectionContinuation) (Object) create((Y3.z_2) p1, (G3.d_2) p2)).invokeSuspend(C3.j_2.a);
    }

    // Uses the installed app's package first and the APK source second. With neither, it returns
    // without creating a clone or publishing state.
    @Override
    public final Object invokeSuspend(Object result) {
        H3.a_2 suspended = H3.a_2.COROUTINE_SUSPENDED;
        C3.f_2.b(result);
        AppInfo appInfo = viewModel.appInfo;
        String appPackage = appInfo != null ? appInfo.getPackageName() : null;
        if (appPackage == null) {
            ApkSource apk = viewModel.apkInfo;
            if (apk == null) return C3.j_2.a;
            appPackage = apk.getPackageName();
        }
        // cloneInfo is set before publishState so the published state already holds the new clone.
        viewModel.cloneInfo = viewModel.clonerFacade.createClone(appPackage);
        viewModel.publishState();
        return C3.j_2.a;
    }
}
