/*
 * Immutable value for one onboarding screen: four text fields, an icon resource id, a packed color
 * int for the background, and two flags. In the pages adapter, the flags choose the icon's
 * animation. Equality, hashing and the text form each cover all eight fields.
 */
package app.onboarding;

import helpers.DataClassHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingPage {
    public final int backgroundColor;
    public final String description;
    public final String highlight;
    public final int iconRes;
    public final boolean isWarning;
    public final boolean isWelcome;
    public final String subtitle;
    public final String title;

    public OnboardingPage(String title, String description, String subtitle, String highlight, int iconRes, int backgroundColor, boolean isWelcome, boolean isWarning) {
        this.title = title;
        this.description = description;
        this.subtitle = subtitle;
        this.highlight = highlight;
        this.iconRes = iconRes;
        this.backgroundColor = backgroundColor;
        this.isWelcome = isWelcome;
        this.isWarning = isWarning;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OnboardingPage)) {
            return false;
        }
        OnboardingPage onboardingPage = (OnboardingPage) other;
        // Strings go through Intrinsics.areEqual, so two null values count as equal. Ints and
        // flags are compared with plain ==. Any one differing field makes the pages unequal.
        if (!Intrinsics.areEqual(this.title, onboardingPage.title) || !Intrinsics.areEqual(this.description, onboardingPage.description) || !Intrinsics.areEqual(this.subtitle, onboardingPage.subtitle) || !Intrinsics.areEqual(this.highlight, onboardingPage.highlight) || this.iconRes != onboardingPage.iconRes || this.backgroundColor != onboardingPage.backgroundColor || this.isWelcome != onboardingPage.isWelcome || this.isWarning != onboardingPage.isWarning) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain in constructor field order. Title is dereferenced
        // directly, so it must be non-null here. Each flag adds 1231 for true or 1237 for false,
        // the same values Boolean.hashCode gives.
        return (((DataClassHelpers.combine(DataClassHelpers.combine(DataClassHelpers.combine(this.title.hashCode() * 31, 31, this.description), 31, this.subtitle), 31, this.highlight) + this.iconRes) * 31 + this.backgroundColor) * 31
                + (this.isWelcome ? 1231 : 1237)) * 31 + (this.isWarning ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "OnboardingPage(title=" + this.title + ", description=" + this.description + ", subtitle=" + this.subtitle + ", highlight=" + this.highlight + ", iconRes=" + this.iconRes + ", backgroundColor=" + this.backgroundColor + ", isWelcome=" + this.isWelcome + ", isWarning=" + this.isWarning + ")";
    }
}
