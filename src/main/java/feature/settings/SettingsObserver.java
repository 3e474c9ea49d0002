/*
 * Suspend lambda that copies each AppSettings value into the views of IconFragment's
 * SettingsBinding. invoke gets a fresh instance from create, which stores the emitted settings in
 * state, and then runs invokeSuspend once. invokeSuspend has no suspension point. It resolves
 * display text for the language, theme, naming pattern and start tab, and restores the two
 * switches with their listeners detached. Finally it passes the stored icon ordinal to
 * updateAppIcon.
 */
package feature.settings;

import app.binding.SettingsBinding;
import app.cloneconfig.listeners.CheckChangeListener;
import app.cloneconfig.listeners.SettingsToggleListener;
import app.preferences.AppSettings;
import com.quabeno.app.R;
import com.quabeno.app.domain.model.NameStrategy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

/**
 * Each emission is handled by its own instance. The settings value travels in state, and every
 * copy shares the same fragment.
 */
@DebugMetadata(c = "com.quabeno.app.feature.settings.SettingsFragment$observeData$1", f = "SettingsFragment.kt", l = {}, m = "invokeSuspend")
public final class SettingsObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    // create sets this to the AppSettings being shown, and invokeSuspend reads it back with a
    // cast.
    public Object state;
    public final IconFragment fragment;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Building a new instance on each call keeps every run's state apart from earlier runs.
        SettingsObserver settingsObserver = (SettingsObserver) (Object) create((AppSettings) obj, (Continuation) obj2);
        return settingsObserver.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SettingsObserver observer = new SettingsObserver(this.fragment, (Continuation) continuation);
        observer.state = value;
        return (Continuation<Unit>) (Continuation) observer;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object firstOrNull;
        int themeRes;
        String text12;
        String text10;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure. On a normal start the value is Unit and
        // nothing happens.
        ResultKt.throwOnFailure(obj);
        AppSettings settings = (AppSettings) this.state;
        IconFragment fragment = this.fragment;
        // Find the display name of the selected language
        Iterator<Pair<String, String>> iterator = fragment.languages.iterator();
        while (true) {
            if (iterator.hasNext()) {
                firstOrNull = iterator.next();
                // Codes are compared with equals, and the first matching pair wins if a code
                // appears more than once.
                if (Intrinsics.areEqual(((Pair) firstOrNull).getFirst(), settings.language)) {
                    break;
                }
            } else {
                firstOrNull = null;
                break;
            }
        }
        Pair<String, String> pair = (Pair) firstOrNull;
        String string = pair != null ? pair.getSecond() : null;
        // If no pair matches, button2 falls back to the follow-system label.
        if (string == null) {
            string = fragment.getString(R.string.follow_system);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        }
        ((SettingsBinding) fragment.getBinding()).button2.setText(string);

        SettingsBinding binding = (SettingsBinding) fragment.getBinding();
        // When the stored code is "system", text10 always shows the follow-system label, even if a
        // pair for "system" gave button2 a different name. For any other code, text10 repeats
        // button2's text.
        if (Intrinsics.areEqual(settings.language, "system")) {
            text10 = fragment.getString(R.string.follow_system);
        } else {
            text10 = string;
        }
        binding.text10.setText(text10);

        // Ordinal 0 maps to themes_light, 1 to themes_dark and 2 to themes_system, the same order
        // OptionClickListener uses. The resolved text goes to both button5 and text12.
        int themeOrdinal = settings.theme.ordinal();
        if (themeOrdinal != 0) {
            if (themeOrdinal != 1) {
                if (themeOrdinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                themeRes = R.string.themes_system;
            } else {
                themeRes = R.string.themes_dark;
            }
        } else {
            themeRes = R.string.themes_light;
        }
        String string2 = fragment.getString(themeRes);
        Intrinsics.checkNotNull(string2);
        ((SettingsBinding) fragment.getBinding()).button5.setText(string2);

        ((SettingsBinding) fragment.getBinding()).text12.setText(string2);

        // The stored id is turned back into a display name through fromId, the reverse of what
        // PatternIconClickListener saves.
        String displayName = NameStrategy.Companion.fromId(settings.defaultNamingPattern).getDisplayName();
        ((SettingsBinding) fragment.getBinding()).button3.setText(displayName);

        // Detach listeners while restoring the switch states
        ((SettingsBinding) fragment.getBinding()).switch1.setOnCheckedChangeListener(null);
        ((SettingsBinding) fragment.getBinding()).switch2.setOnCheckedChangeListener(null);
        ((SettingsBinding) fragment.getBinding()).switch1.setChecked(settings.autoAppLock);
        ((SettingsBinding) fragment.getBinding()).switch2.setChecked(settings.fakeCrashGlobalEnabled);
        ((SettingsBinding) fragment.getBinding()).switch1.setOnCheckedChangeListener(new SettingsToggleListener(fragment, 3));
        ((SettingsBinding) fragment.getBinding()).switch2.setOnCheckedChangeListener(new CheckChangeListener(fragment, 2));

        // Ordinals 0 to 3 map to the apps, cloned, APK and plan labels, matching the dialog order
        // in DialogOpenClickListener. A fifth StartTab constant would throw
        // NoWhenBranchMatchedException. The text goes to both button4 and text11.
        int tabOrdinal = settings.startTab.ordinal();
        if (tabOrdinal != 0) {
            if (tabOrdinal != 1) {
                if (tabOrdinal != 2) {
                    if (tabOrdinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    text12 = fragment.getString(R.string.start_plan);
                    Intrinsics.checkNotNullExpressionValue(text12, "getString(...)");
                } else {
                    text12 = fragment.getString(R.string.start_apk);
                    Intrinsics.checkNotNullExpressionValue(text12, "getString(...)");
                }
            } else {
                text12 = fragment.getString(R.string.start_cloned);
                Intrinsics.checkNotNullExpressionValue(text12, "getString(...)");
            }
        } else {
            text12 = fragment.getString(R.string.start_apps);
            Intrinsics.checkNotNullExpressionValue(text12, "getString(...)");
        }
        ((SettingsBinding) fragment.getBinding()).button4.setText(text12);

        ((SettingsBinding) fragment.getBinding()).text11.setText(text12);

        // Runs on every emission with the stored ordinal, so the icon display follows the saved
        // value.
        fragment.updateAppIcon(settings.appIconDisguise);
        return Unit.INSTANCE;
    }

    // An arity of 2 tells SuspendLambda that this lambda takes the settings value plus the
    // continuation.
    public SettingsObserver(IconFragment settingsFragment, Continuation<? super SettingsObserver> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = settingsFragment;
    }
}
