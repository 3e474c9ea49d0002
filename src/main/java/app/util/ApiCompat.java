/*
 * Groups one-line static wrappers, each forwarding its arguments to a single platform or library
 * method. They cover: adding a content-URI trigger to a job builder, testing a value against a
 * predicate, reading an OptionalInt with a fallback, getting the ICU UTC time zone, making a
 * pipe-separated joiner, comparing a LocaleList, and completing a future with an HTTP exception.
 */
package app.util;

import android.app.job.JobInfo;
import android.icu.util.TimeZone;
import android.os.LocaleList;

import com.reandroid.dex.sections.SectionType;

import java.util.OptionalInt;
import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import retrofit2.HttpException;

public final class ApiCompat {
    public static void addTriggerUri(JobInfo.Builder builder, JobInfo.TriggerContentUri triggerContentUri) {
        builder.addTriggerContentUri(triggerContentUri);
    }

    /**
     * The raw Predicate accepts any element type without a compile-time check.
     */
    public static boolean testSectionType(SectionType sectionType, Predicate predicate) {
        return predicate.test(sectionType);
    }

    public static int orElseDefaultSdk(OptionalInt sdkLevel) {
        // An empty OptionalInt yields 28; a present value is returned as is.
        return sdkLevel.orElse(28);
    }

    public static int orElseZero(OptionalInt pid) {
        // An empty OptionalInt yields 0.
        return pid.orElse(0);
    }

    public static TimeZone getUtcTimeZone() {
        return TimeZone.getTimeZone("UTC");
    }

    public static StringJoiner newPipeJoiner() {
        // No prefix or suffix, so "a" and "b" join as "a|b".
        return new StringJoiner("|");
    }

    public static boolean localeListEquals(Object o, LocaleList localeList) {
        // Equality is decided by localeList's own equals, with o as its argument.
        return localeList.equals(o);
    }

    public static void failFuture(CompletableFuture<?> future, HttpException e) {
        future.completeExceptionally(e);
    }

    public static boolean testString(String str, Predicate<String> predicate) {
        return predicate.test(str);
    }
}
