/*
 * Immutable pair of two Rect values stored under generic types, with value equality and a
 * symmetric hash.
 */
package collections;

import android.graphics.Rect;

import java.util.Objects;

public final class RectPair<F, S> {
    public final F first;
    public final S second;

    /**
     * The parameters are Rect, so F and S are only assigned through unchecked casts.
     */
    public RectPair(final Rect first, final Rect second) {
        this.first = (F) first;
        this.second = (S) second;
    }

    @Override
    public final boolean equals(final Object o) {
        if (!(o instanceof RectPair)) {
            return false;
        }
        final RectPair p = (RectPair) o;
        return Objects.equals(p.first, this.first) && Objects.equals(p.second, this.second);
    }

    @Override
    public final int hashCode() {
        // XOR makes the hash ignore order, so swapped pairs collide, and equal halves give 0
        // because h ^ h is 0.
        int hash = (this.first == null ? 0 : this.first.hashCode());
        hash ^= (this.second == null ? 0 : this.second.hashCode());
        return hash;
    }

    @Override
    public final String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
