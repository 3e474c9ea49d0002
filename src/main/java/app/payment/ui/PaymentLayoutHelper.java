/*
 * Static one-line wrappers over platform APIs. They read two fixed color resources, start a
 * KeyGenParameterSpec builder for a keystore alias, and create and configure a StaticLayout
 * builder.
 */
package app.payment.ui;

import android.content.Context;
import android.content.res.Resources;
import android.security.keystore.KeyGenParameterSpec;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class PaymentLayoutHelper {

    public static int colorFromContext(Context context) {
        return context.getColor(2131100455);
    }

    public static int colorFromResources(Resources resources) {
        // The null theme argument resolves the color without applying any theme attributes.
        return resources.getColor(2131100474, null);
    }

    // Purposes 3 = encrypt | decrypt
    public static KeyGenParameterSpec.Builder newKeyGenParameterBuilder(String keystoreAlias) {
        return new KeyGenParameterSpec.Builder(keystoreAlias, 3);
    }

    public static StaticLayout.Builder obtainStaticLayoutBuilder(CharSequence source, int width, TextPaint paint, int width2) {
        // obtain takes source, start, end, paint and layout width. The layout therefore covers
        // text from index 0 up to the parameter named width, while width2 is the layout width in
        // pixels.
        return StaticLayout.Builder.obtain(source, 0, width, paint, width2);
    }

    public static void setLayoutHyphenation(StaticLayout.Builder builder, int mode) {
        // Both setters change the builder in place, so they must run before the builder's build
        // call to take effect.
        builder.setHyphenationFrequency(mode);
    }

    public static void setLayoutEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt where) {
        builder.setEllipsize(where);
    }

    public static void castToKeyGenSpec(Object spec) {
        KeyGenParameterSpec keyGenSpec = (KeyGenParameterSpec) spec;
    }
}
