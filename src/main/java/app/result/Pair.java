/*
 * An immutable, serializable pair of two values that may be null, with equality, hashing and text
 * built from both parts. equals compares first, then second, through Intrinsics.areEqual.
 */
package app.result;

import app.internal.Intrinsics;

import java.io.Serializable;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pair)) {
            return false;
        } else {
            Pair otherPair = (Pair)other;
            if (!Intrinsics.areEqual(this.first, otherPair.first)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.second, otherPair.second);
            }
        }
    }

    /**
     * Null parts hash as 0 and the result is 31 * first + second, so a first hash of 2 and a
     * second hash of 5 give 67.
     */
    public int hashCode() {
        Object first = this.first;
        int firstHash;
        if (first == null) {
            firstHash = 0;
        } else {
            firstHash = first.hashCode();
        }

        int result = firstHash * 31;
        Object second = this.second;
        int secondHash;
        if (second == null) {
            secondHash = 0;
        } else {
            secondHash = second.hashCode();
        }

        return result + secondHash;
    }

    public String toString() {
        // Prints as (first, second), for example (1, x).
        return "(" + this.first + ", " + this.second + ')';
    }
}
