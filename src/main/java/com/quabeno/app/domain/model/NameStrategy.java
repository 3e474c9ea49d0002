/*
 * Defines a closed set of four naming schemes that turn a base name and an index into labels such
 * as "App 3", "App III", "App Red" or "App C". Color and Alphabetic treat the index as starting at
 * 1. Each scheme is a stateless singleton identified by an id string. The companion's fromId maps
 * that id back to the singleton, and parcelling round-trips to the same INSTANCE. getAll exposes
 * the four singletons in one fixed list.
 */
package com.quabeno.app.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The private constructor lets only the nested classes extend this type, so the four schemes below
 * are the whole set.
 */
public abstract class NameStrategy implements Parcelable {
    public static final Companion Companion = new Companion();
    /**
     * Filled by getAll() on its first call.
     */
    private static List<NameStrategy> all;

    private NameStrategy() {}

    /**
     * Each implementation returns baseName, a single space, then its own suffix for index.
     */
    public abstract String generateName(String baseName, int index, int total);

    public abstract String getDisplayName();

    /**
     * The returned id matches a case in Companion.fromId, which is how a saved id finds its scheme
     * again.
     */
    public abstract String getId();

    public static final class Numbered extends NameStrategy {
        /**
         * The constructor is private, so this is the only Numbered; the Creator returns it instead
         * of building a new one.
         */
        public static final Numbered INSTANCE = new Numbered();
        private static final String id;
        private static final String displayName;
        public static final Parcelable.Creator<Numbered> CREATOR;

        static {
            id = "numbered";
            displayName = "Numbered (1, 2, 3...)";
            // Android finds the static CREATOR field by name when it rebuilds a Parcelable, so it
            // must stay public and static.
            CREATOR = new Creator();
        }

        private Numbered() {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            // Every Numbered counts as equal to every other, which matches the constant hashCode
            // below.
            if (this == o) {
                return true;
            }
            if (!(o instanceof Numbered)) {
                return false;
            }
            return true;
        }

        @Override
        public String generateName(String baseName, int index, int total) {
            // The index is appended in decimal exactly as given: "App" and 3 give "App 3", and 0
            // or negative numbers appear unchanged.
            return baseName + " " + index;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return 1039463936;
        }

        @Override
        public String toString() {
            return "Numbered";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Singleton: only a marker value is written.
            out.writeInt(1);
        }

        public static final class Creator implements Parcelable.Creator<Numbered> {
            @Override
            public final Numbered createFromParcel(Parcel parcel) {
                // Reads back the single marker int that writeToParcel wrote so the parcel's
                // position stays in step, then returns the shared INSTANCE.
                parcel.readInt();
                return Numbered.INSTANCE;
            }

            @Override
            public final Numbered[] newArray(int size) {
                // Required by Parcelable.Creator for typed arrays; every slot starts as null.
                return new Numbered[size];
            }
        }
    }

    public static final class Roman extends NameStrategy {
        public static final Roman INSTANCE = new Roman();
        private static final String id;
        private static final String displayName;
        public static final Parcelable.Creator<Roman> CREATOR;

        static {
            id = "roman";
            displayName = "Roman (I, II, III...)";
            CREATOR = new Creator();
        }

        private final String toRoman(int num) {
            // Pairs run from largest to smallest, with the subtractive forms (900, 400, 90, 40, 9,
            // 4) placed between them so greedy subtraction yields standard numerals.
            List<kotlin.Pair<Integer, String>> values = kotlin.collections.CollectionsKt.listOf(new kotlin.Pair[]{
                    new kotlin.Pair<>(1000, "M"), new kotlin.Pair<>(900, "CM"), new kotlin.Pair<>(500, "D"), new kotlin.Pair<>(400, "CD"),
                    new kotlin.Pair<>(100, "C"), new kotlin.Pair<>(90, "XC"), new kotlin.Pair<>(50, "L"), new kotlin.Pair<>(40, "XL"),
                    new kotlin.Pair<>(10, "X"), new kotlin.Pair<>(9, "IX"), new kotlin.Pair<>(5, "V"), new kotlin.Pair<>(4, "IV"),
                    new kotlin.Pair<>(1, "I")});
            int remaining = num;
            StringBuilder result = new StringBuilder();
            for (kotlin.Pair<Integer, String> pair : values) {
                int value = pair.getFirst();
                String numeral = pair.getSecond();
                // Greedy subtraction: 1994 takes M (leaving 994), CM (94), XC (4), IV (0) to give
                // "MCMXCIV". There is no upper limit, so 4000 gives "MMMM", and 0 or less gives
                // "".
                while (remaining >= value) {
                    result.append(numeral);
                    remaining -= value;
                }
            }
            return result.toString();
        }

        @Override
        public String generateName(String baseName, int index, int total) {
            // With an index of 0 or below the numeral is empty, so the result is baseName followed
            // by a single space.
            return baseName + " " + toRoman(index);
        }

        private Roman() {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Roman)) {
                return false;
            }
            return true;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return -1207044955;
        }

        @Override
        public String toString() {
            return "Roman";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Same one-int marker as Numbered; createFromParcel reads it back.
            out.writeInt(1);
        }

        public static final class Creator implements Parcelable.Creator<Roman> {
            @Override
            public final Roman createFromParcel(Parcel parcel) {
                // Consumes the marker and hands back the singleton, so a parcelled Roman comes
                // back identical to Roman.INSTANCE.
                parcel.readInt();
                return Roman.INSTANCE;
            }

            @Override
            public final Roman[] newArray(int size) {
                return new Roman[size];
            }
        }
    }

    public static final class Color extends NameStrategy {
        public static final Color INSTANCE = new Color();
        private static final String id;
        private static final String displayName;
        /**
         * Twenty names; their order sets which colour each index gets, and their count sets the
         * cycle length in generateName.
         */
        private static final List<String> colors;
        public static final Parcelable.Creator<Color> CREATOR;

        static {
            id = "color";
            displayName = "Colors (Red, Blue...)";
            colors = kotlin.collections.CollectionsKt.listOf(new String[]{
                    "Red", "Blue", "Green", "Yellow", "Purple",
                    "Orange", "Pink", "Cyan", "Lime", "Violet",
                    "Coral", "Teal", "Gold", "Silver", "Bronze",
                    "Crimson", "Navy", "Jade", "Rose", "Amber"});
            CREATOR = new Creator();
        }

        @Override
        public String generateName(String baseName, int index, int total) {
            // Shifts the index to start at 0 before the modulo: index 1 gives Red, 20 gives Amber,
            // 21 wraps back to Red with cycle 1, and 45 gives Purple with cycle 2.
            int colorIndex = (index - 1) % colors.size();
            int cycle = (index - 1) / colors.size();
            // Requires index of at least 1; index 0 makes colorIndex -1, and List.get then throws
            // IndexOutOfBoundsException.
            String color = colors.get(colorIndex);
            // The first pass through the list has no suffix, and later passes add cycle plus one,
            // so 21 gives "App Red 2" and 45 gives "App Purple 3".
            return cycle == 0
                    ? baseName + " " + color
                    : baseName + " " + color + " " + (cycle + 1);
        }

        private Color() {
            super();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Color)) {
                return false;
            }
            return true;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return -1220898293;
        }

        @Override
        public String toString() {
            return "Color";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Same one-int marker as the other schemes.
            out.writeInt(1);
        }

        public static final class Creator implements Parcelable.Creator<Color> {
            @Override
            public final Color createFromParcel(Parcel parcel) {
                parcel.readInt();
                return Color.INSTANCE;
            }

            @Override
            public final Color[] newArray(int size) {
                return new Color[size];
            }
        }
    }

    public static final class Alphabetic extends NameStrategy {
        public static final Alphabetic INSTANCE = new Alphabetic();
        private static final String id;
        private static final String displayName;
        public static final Parcelable.Creator<Alphabetic> CREATOR;

        static {
            id = "alphabetic";
            displayName = "Letters (A, B, C...)";
            CREATOR = new Creator();
        }

        @Override
        public String generateName(String baseName, int index, int total) {
            // Index 28 gives "App AB"; an index of 0 or below gives an empty suffix.
            return baseName + " " + toLetters(index);
        }

        private Alphabetic() {
            super();
        }

        // Bijective base-26: 1 -> A, 26 -> Z, 27 -> AA.
        private final String toLetters(int n) {
            StringBuilder result = new StringBuilder();
            int num = n;
            // Decrementing before each modulo makes the numbering have no zero digit. For 28, num
            // becomes 27 and 27 % 26 = 1 gives 'B', then 27 / 26 = 1; the next pass makes num 0,
            // giving 'A', so the result is "AB". Each letter is inserted at the front because the
            // lowest digit comes out first.
            while (num > 0) {
                num--;
                result.insert(0, (char) ('A' + num % 26));
                num /= 26;
            }
            return result.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Alphabetic)) {
                return false;
            }
            return true;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public int hashCode() {
            return 1673603365;
        }

        @Override
        public String toString() {
            return "Alphabetic";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(1);
        }

        public static final class Creator implements Parcelable.Creator<Alphabetic> {
            @Override
            public final Alphabetic createFromParcel(Parcel parcel) {
                parcel.readInt();
                // Consumes the marker and returns the shared Alphabetic singleton.
                return Alphabetic.INSTANCE;
            }

            @Override
            public final Alphabetic[] newArray(int size) {
                return new Alphabetic[size];
            }
        }
    }

    public static final class Companion {
        private Companion() {}

        public final NameStrategy fromId(String id) {
            // Matching is exact and case-sensitive, and a switch on a null String throws
            // NullPointerException.
            switch (id) {
                case "numbered":
                    return Numbered.INSTANCE;
                case "roman":
                    return Roman.INSTANCE;
                case "color":
                    return Color.INSTANCE;
                case "alphabetic":
                    return Alphabetic.INSTANCE;
                // Any id that is not recognised, such as "Roman" in a different case, resolves to
                // Numbered instead of failing.
                default:
                    return Numbered.INSTANCE;
            }
        }

        /**
         * Returns the same static list on every call, in the order listed below. It is built on
         * the first call: a subclass read first starts NameStrategy's own initialisation while its
         * INSTANCE is still null.
         */
        public final List<NameStrategy> getAll() {
            if (NameStrategy.all == null) {
                NameStrategy.all = kotlin.collections.CollectionsKt.listOf(new NameStrategy[]{
                        Numbered.INSTANCE, Roman.INSTANCE, Color.INSTANCE, Alphabetic.INSTANCE});
            }
            return NameStrategy.all;
        }
    }

    /** Companion.fromId as a static, for Kotlin callers. */
    public static NameStrategy fromId(String id) {
        // Delegates unchanged, so it has the same Numbered fallback and the same null behaviour as
        // the companion method.
        return Companion.fromId(id);
    }
}
