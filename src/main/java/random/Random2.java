/*
 * Abstract random source with a range method that gives uniform values in a half-open range. A
 * shared Default forwards every call to one BitRandom, which is chosen by SDK level when the class
 * loads.
 */
package random;

import java.io.Serializable;

import random.modern.ModernPlatformRandom;
import sdk.SdkVersion;

// Base random source; nextInt(origin, until) is built on nextBits and nextInt
public abstract class Random2 {
    //**** Implementations
    abstract public int nextBits(int bitCount);
    abstract public int nextInt();

    // int nextInt(int origin, int until)
    public int nextInt(int origin, int until) {
        // until is exclusive, so equal bounds also count as an empty range.
        if (until <= origin) {
            throw new IllegalArgumentException("Random range is empty: [" + origin + ", " + until + ").");
        }

        final int n = until - origin;
        // n is the range size, and a positive n means no overflow. MIN_VALUE is exactly 2^31 and
        // still takes the power-of-two branch with 31 bits.
        if (n > 0 || n == Integer.MIN_VALUE) {
            final int r;
            // Example: origin 10 and until 18 give n 8 with 28 leading zeros, so nextBits(3)
            // yields 0..7 and the result is 10..17.
            if ((n & -n) == n) { // n is a power of 2
                r = nextBits(31 - Integer.numberOfLeadingZeros(n));
            }
            else {
                // reject over-represented candidates
                int bits, v;
                do {
                    // The unsigned shift gives a non-negative 31-bit value. If the block of n
                    // values starting at bits - v runs past Integer.MAX_VALUE, the sum overflows
                    // negative and the draw is rejected, which keeps every remainder equally
                    // likely.
                    bits = nextInt() >>> 1;
                    v = bits % n;
                } while (bits - v + (n - 1) < 0);
                r = v;
            }
            return origin + r;
        }
        else { // range size overflows int
            // Here the range covers more than half of all ints, so each raw nextInt is accepted
            // with probability above one half.
            while (true) { // rejection-based implementation
                final int r = nextInt();
                if (origin <= r && r < until) {
                    return r;
                }
            }
        }
    }

    //**** Default
    public static final DefaultRandom Default = new DefaultRandom();
    public static final class DefaultRandom extends Random2 implements Serializable {
        @Override
        public final int nextBits(int bitCount) {
            return Random2.implementation.nextBits(bitCount);
        }

        @Override
        public final int nextInt() {
            return Random2.implementation.nextInt();
        }

        @Override
        public final int nextInt(int origin, int until) {
            return Random2.implementation.nextInt(origin, until);
        }
    }

    public static final BitRandom implementation;
    static {
        final BitRandom r;
        final Integer sdkVersion = SdkVersion.Holder.sdkInt;
        // A known SDK level below 34 selects PlatformRandom, while an unknown (null) level or 34
        // and up selects ModernPlatformRandom.
        if (sdkVersion != null && sdkVersion < 34) {
            r = new PlatformRandom();
        }
        else {
            r = new ModernPlatformRandom();
        }
        implementation = r;
    }
}
