/*
 * Random2 backed by a java.util.Random that subclasses supply through getRandom.
 */
package random;

import java.util.Random;

public abstract class BitRandom extends Random2 {
    /**
     * Called on every draw, since both methods below fetch the source anew.
     */
    public abstract Random getRandom();

    // Implements Random2
    @Override
    public final int nextBits(int bitCount) {
        // The mask yields 0 when bitCount is 0
        return (-bitCount >> 31) & (getRandom().nextInt() >>> (32 - bitCount));
    }

    @Override
    public final int nextInt() {
        return getRandom().nextInt();
    }
}
