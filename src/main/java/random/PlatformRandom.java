/*
 * BitRandom whose java.util.Random is fetched from its own RandomHolder on every call.
 */
package random;

import java.util.Random;

public final class PlatformRandom extends BitRandom {
    public final RandomHolder holder = new RandomHolder();

    @Override
    public final Random getRandom() {
        return (Random) this.holder.get();
    }
}
