/*
 * Turns an app icon into a square ARGB_8888 bitmap with the user's icon options applied. If a
 * custom image file decodes, it replaces the drawable. A per-channel tint, rotation and flips are
 * then drawn onto a new bitmap, and finally one of several badge shapes is painted at its center.
 * renderIcon is the entry point, and toBitmap supplies the base image when no custom file is used.
 * The three draw helpers each set the color, style and text settings they need on a shared Paint,
 * so badge cases can call them one after another.
 */
package app.cloneconfig.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.quabeno.app.domain.model.IconOptions;

import java.io.File;

/** Renders an icon drawable with badge + tint applied into a new [Bitmap]. */
public final class IconRenderer {

    /**
     * The text is set at half the badge size. drawText positions the baseline, so adding half the
     * measured text height to cy brings the glyphs near the vertical center. With size2 = 40 the
     * text size is 20, and for bounds 14 px high the baseline sits at cy + 7.
     */
    public static void drawCenteredText(Canvas canvas, float cx, float cy, float size2, String text, Paint paint) {
        paint.setColor(-1);
        paint.setTextSize(0.5f * size2);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, cx, cy + textBounds.height() / 2.0f, paint);
    }

    /**
     * Two circles make an outlined dot. A circle of color -1, 2 px larger in radius, is drawn
     * first; the badge color then goes on top, leaving a 2 px ring.
     */
    public static void drawDotBadge(Canvas canvas, float cx, float cy, float radius, int color, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        canvas.drawCircle(cx, cy, radius + 2, paint);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    /**
     * Sizes a rounded pill to its text: text size is 0.4 of size2, with padding of 0.15 of size2
     * on each side. For size2 = 40 the padding is 6, so text bounds of 30 by 11 give a 42 by 23
     * background centered on cx, cy.
     */
    public static void drawLabelBadge(Canvas canvas, float cx, float cy, float size2, String text, int color, Paint paint) {
        paint.setTextSize(0.4f * size2);
        paint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        paint.setTextAlign(Paint.Align.CENTER);
        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float padding = 0.15f * size2;
        float w = textBounds.width() + 2 * padding;
        float h = textBounds.height() + 2 * padding;
        RectF bgRect = new RectF(cx - w / 2.0f, cy - h / 2.0f, cx + w / 2.0f, cy + h / 2.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        // The outer rectangle is 2 px larger on every side and is drawn first, so it shows as a
        // border around the colored pill.
        RectF outerRect = new RectF(bgRect.left - 2, bgRect.top - 2, bgRect.right + 2, bgRect.bottom + 2);
        canvas.drawRoundRect(outerRect, padding, padding, paint);
        paint.setColor(color);
        canvas.drawRoundRect(bgRect, 0.12f * size2, 0.12f * size2, paint);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        // The text is drawn last, over the fill, with the same baseline offset that
        // drawCenteredText uses.
        canvas.drawText(text, cx, cy + textBounds.height() / 2.0f, paint);
    }

    /**
     * Bitmap drawables are copied to ARGB_8888 and scaled to size by size, ignoring their aspect
     * ratio. Any other drawable, or one whose bitmap is null, is drawn onto a blank canvas of that
     * size.
     */
    public static Bitmap toBitmap(Drawable drawable, int size) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap source = ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            Bitmap scaled = Bitmap.createScaledBitmap(source, size, size, true);
            Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(...)");
            return scaled;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        // The bounds are saved and then restored, so drawing at 0..size leaves the drawable's
        // bounds as they were for its other users.
        Rect prevBounds = drawable.copyBounds();
        Intrinsics.checkNotNullExpressionValue(prevBounds, "copyBounds(...)");
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        drawable.setBounds(prevBounds);
        return bitmap;
    }

    /**
     * size is the edge of the base bitmap, and the output takes the base bitmap's dimensions, so
     * the result is size by size on both paths.
     */
    public static Bitmap renderIcon(Drawable drawable, IconOptions options, int size) {
        String customIconPath = options.getCustomIconPath();
        Bitmap baseBitmap = null;
        if (customIconPath != null) {
            String iconPath = options.getCustomIconPath();
            try {
                File file = new File(iconPath);
                if (file.exists()) {
                    BitmapFactory.Options sampleOpts = new BitmapFactory.Options();
                    // This first decode reads only the dimensions, so the sample size can be
                    // chosen before any pixels are loaded.
                    sampleOpts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(iconPath, sampleOpts);
                    int imageHeight = sampleOpts.outHeight;
                    int imageWidth = sampleOpts.outWidth;
                    int inSampleSize = 1;
                    // inSampleSize doubles while both half-dimensions, divided by it, stay at
                    // least size, so the decoded image never falls below size. For a 1024 by 1024
                    // file and size 192, the halves are 512: 512/1 and 512/2 pass, 512/4 = 128
                    // fails, so inSampleSize ends at 4 and the decode is 256 by 256.
                    if (imageHeight > size || imageWidth > size) {
                        int halfHeight = imageHeight / 2;
                        int halfWidth = imageWidth / 2;
                        while (halfHeight / inSampleSize >= size && halfWidth / inSampleSize >= size) {
                            inSampleSize *= 2;
                        }
                    }
                    sampleOpts.inSampleSize = inSampleSize;
                    sampleOpts.inJustDecodeBounds = false;
                    Bitmap decoded = BitmapFactory.decodeFile(iconPath, sampleOpts);
                    // A null decode, or a path with no file, leaves baseBitmap null, and the
                    // drawable is used instead.
                    if (decoded != null) {
                        Bitmap scaled = Bitmap.createScaledBitmap(decoded, size, size, true);
                        baseBitmap = scaled;
                    }
                }
            } catch (Exception ignored) {
                // unreadable custom image: fall back to the drawable below
            }
        }
        if (baseBitmap == null) {
            baseBitmap = toBitmap(drawable, size);
        }
        Bitmap base = baseBitmap;
        // Tint and transforms are drawn into a fresh bitmap, so the base bitmap itself is not
        // modified.
        Bitmap output = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint iconPaint = new Paint(3);
        if (options.getIconColorTint() != null) {
            int tint = options.getIconColorTint();
            float r = Color.red(tint) / 255.0f;
            float g = Color.green(tint) / 255.0f;
            float b = Color.blue(tint) / 255.0f;
            // The matrix multiplies red, green and blue by the tint's own channel fractions and
            // keeps alpha, so it darkens colors rather than replacing them. A tint with red 255,
            // green 128 and blue 0 keeps red, roughly halves green and removes blue.
            ColorMatrix matrix = new ColorMatrix(new float[]{r, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, g, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, b, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
            iconPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        // Rotation and flip both pivot on the bitmap center and are post-applied, so flipping
        // happens after rotating. Corners rotated outside the square are clipped.
        Matrix transform = new Matrix();
        if (options.getIconRotation() != 0) {
            transform.postRotate(options.getIconRotation(), base.getWidth() / 2.0f, base.getHeight() / 2.0f);
        }
        if (options.getFlipHorizontal() || options.getFlipVertical()) {
            transform.postScale(options.getFlipHorizontal() ? -1.0f : 1.0f, options.getFlipVertical() ? -1.0f : 1.0f, base.getWidth() / 2.0f, base.getHeight() / 2.0f);
        }
        canvas.drawBitmap(base, transform, iconPaint);
        if (options.getBadgeType() != IconOptions.BadgeType.NONE) {
            int w = output.getWidth();
            int h = output.getHeight();
            // The badge is drawn onto a mutable copy, which then replaces output.
            Bitmap badged = output.copy(Bitmap.Config.ARGB_8888, true);
            Canvas badgeCanvas = new Canvas(badged);
            // The badge size is 40% of the width, with a floor of 16 px. A 192 px icon gets 76.8,
            // while a 32 px icon gets 16 instead of 12.8.
            float badgeSize = w * 0.4f;
            if (badgeSize < 16.0f) badgeSize = 16.0f;
            // Every badge is centered on the icon, not placed in a corner.
            float cx = w / 2.0f;
            float cy = h / 2.0f;
            Integer badgeColor = options.getBadgeColor();
            int bgC = badgeColor != null ? badgeColor : -1754827;
            Paint bp = new Paint(1);
            switch (options.getBadgeType()) {
                case DOT: {
                    // DOT is the only badge with no symbol, and it uses a smaller radius of 30% of
                    // badgeSize: 23.04 px for a badgeSize of 76.8.
                    drawDotBadge(badgeCanvas, cx, cy, (0.6f * badgeSize) / 2.0f, bgC, bp);
                    break;
                }
                case NUMBER: {
                    drawDotBadge(badgeCanvas, cx, cy, badgeSize / 2.0f, bgC, bp);
                    String text = options.getBadgeText();
                    // A missing number defaults to 1.
                    if (text == null) text = "1";
                    drawCenteredText(badgeCanvas, cx, cy, badgeSize, text, bp);
                    break;
                }
                case HEART: {
                    drawDotBadge(badgeCanvas, cx, cy, badgeSize / 2.0f, bgC, bp);
                    // The heart's bottom tip sits 0.3 hs below the center. Two mirrored cubic
                    // curves bulge up toward control points at cy - hs and meet at the top notch,
                    // cy - 0.4 hs.
                    float hs = 0.35f * badgeSize;
                    bp.setColor(-1);
                    bp.setStyle(Paint.Style.FILL);
                    Path heart = new Path();
                    heart.moveTo(cx, cy + (0.3f * hs));
                    heart.cubicTo(cx - (1.2f * hs), (cy - (0.3f * hs)), cx - (0.5f * hs), (cy - hs), cx, (cy - (0.4f * hs)));
                    heart.cubicTo(cx + (0.5f * hs), (cy - hs), cx + (1.2f * hs), (cy - (0.3f * hs)), cx, cy + (0.3f * hs));
                    heart.close();
                    badgeCanvas.drawPath(heart, bp);
                    break;
                }
                case STAR: {
                    drawDotBadge(badgeCanvas, cx, cy, badgeSize / 2.0f, bgC, bp);
                    float r2 = 0.35f * badgeSize;
                    float innerR = r2 * 0.4f;
                    bp.setColor(-1);
                    bp.setStyle(Paint.Style.FILL);
                    Path star = new Path();
                    // Ten points alternate between the outer radius and 40% of it, stepping 36
                    // degrees from straight up. y is subtracted because canvas y grows downward,
                    // so point 0 is the top tip at cy - r2.
                    for (int i = 0; i < 10; i++) {
                        float radius = i % 2 == 0 ? r2 : innerR;
                        double angle = ((i * 3.141592653589793d) / 5) + 1.5707963267948966d;
                        float px = cx + ((float) (radius * Math.cos(angle)));
                        float py = cy - ((float) (radius * Math.sin(angle)));
                        if (i == 0) {
                            star.moveTo(px, py);
                        } else {
                            star.lineTo(px, py);
                        }
                    }
                    star.close();
                    badgeCanvas.drawPath(star, bp);
                    break;
                }
                case CLONE: {
                    drawDotBadge(badgeCanvas, cx, cy, badgeSize / 2.0f, bgC, bp);
                    float cs = 0.35f * badgeSize;
                    bp.setColor(-1);
                    bp.setStyle(Paint.Style.STROKE);
                    bp.setStrokeWidth(0.15f * cs);
                    // Two squares with sides of 0.7 cs are shifted a quarter of cs toward the top
                    // left and the bottom right. The first is only outlined and the second is
                    // filled, so the filled square covers part of the outline.
                    float off = 0.25f * cs;
                    float half = (cs * 0.7f) / 2.0f;
                    badgeCanvas.drawRect((cx - half) - off, (cy - half) - off, (cx + half) - off, (cy + half) - off, bp);
                    bp.setStyle(Paint.Style.FILL);
                    badgeCanvas.drawRect((cx - half) + off, (cy - half) + off, (cx + half) + off, (cy + half) + off, bp);
                    break;
                }
                case NEW: {
                    drawLabelBadge(badgeCanvas, cx, cy, badgeSize, "NEW", bgC, bp);
                    break;
                }
                case CUSTOM: {
                    String label = options.getBadgeText();
                    // Custom text is cut to four characters, and missing text shows a question
                    // mark. Up to two characters fit a round badge; longer text switches to a
                    // label pill. For example, AB gives a dot and ABCD gives a pill.
                    String display = label != null ? kotlin.text.StringsKt.take(label, 4) : "?";
                    if (display.length() <= 2) {
                        drawDotBadge(badgeCanvas, cx, cy, badgeSize / 2.0f, bgC, bp);
                        drawCenteredText(badgeCanvas, cx, cy, badgeSize, display, bp);
                    } else {
                        drawLabelBadge(badgeCanvas, cx, cy, badgeSize, display, bgC, bp);
                    }
                    break;
                }
            }
            output = badged;
        }
        return output;
    }

}
