package helpers;

/**
 * The shared steps of the data classes' toString and hashCode: string building and hash folding.
 */
public final class DataClassHelpers {
    private DataClassHelpers() {
    }

    /** Folds one more field into a hash: a null value adds 0. */
    public static int combine(int accumulated, int multiplier, Object value) {
        return (accumulated + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static void appendAll(StringBuilder builder, Object first, String second, Object third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }

    public static String appendAndBuild(StringBuilder builder, Object first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static StringBuilder builderOf(String first, Object second, String third, Object fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static String concat3(String first, Object second, String third) {
        return first + second + third;
    }

    public static String concat5(String first, Object second, String third, Object fourth, String fifth) {
        return first + second + third + fourth + fifth;
    }
}
