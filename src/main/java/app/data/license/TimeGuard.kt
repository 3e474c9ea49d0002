package app.data.license

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first

/**
 * TimeGuard - Detects system time manipulation using monotonic clock comparison.
 * 
 * This class uses elapsedRealtime() (monotonic clock) to detect time manipulation
 * attempts. The monotonic clock cannot be rolled back by user changes to system time.
 * 
 * Detection methods:
 * 1. Compare saved timestamp with current system time - detect large backward jumps
 * 2. Compare wall clock delta with monotonic clock delta - detect discrepancies
 * 3. After a monotonic clock reset (device reboot), compare wall clock with the recorded baseline
 */
class TimeGuard(private val context: Context) {
    companion object {
        private val lastWallTimeKey = longPreferencesKey("time_guard_last_wall_time")
        private val lastMonotonicKey = longPreferencesKey("time_guard_last_monotonic")
        private val baselineWallKey = longPreferencesKey("time_guard_baseline_wall")
        private val baselineMonotonicKey = longPreferencesKey("time_guard_baseline_monotonic")
    }

    // Extension to get DataStore for time guard
    private val Context.timeGuardDataStore: DataStore<Preferences> by preferencesDataStore(name = "time_guard_prefs")

    /**
     * Check if time manipulation is detected.
     * Compares two time sources: system wall clock and monotonic clock (which resets on reboot).
     * 
     * @return true if time manipulation detected
     */
    suspend fun isTimeManipulated(): Boolean {
        val prefs = context.timeGuardDataStore.data.first()
        
        // With no checkpoint yet, as on first run or after reset, nothing is flagged.
        val lastWallTime = prefs[lastWallTimeKey] ?: return false
        val lastMonotonic = prefs[lastMonotonicKey] ?: return false
        
        val currentWallTime = System.currentTimeMillis()
        val currentMonotonic = SystemClock.elapsedRealtime()
        
        // Detection 1: Large backward jump (more than 2 hours)
        if (currentWallTime < lastWallTime - 2 * 60 * 60 * 1000) {
            Log.w("TimeGuard", "Time manipulation detected: Large backward jump. Last: $lastWallTime, Current: $currentWallTime, Diff: ${lastWallTime - currentWallTime}ms")
            return true
        }
        
        // Detection 2: Compare wall clock delta with monotonic clock delta
        // If wall clock advances much faster than monotonic (ahead by 5+ minutes), time was set forward.
        // If monotonic advances much faster than wall clock (ahead by 5+ minutes), time was set backward.
        val wallDelta = currentWallTime - lastWallTime
        val monotonicDelta = currentMonotonic - lastMonotonic
        
        val discrepancy = kotlin.math.abs(wallDelta - monotonicDelta)
        // 5 * 60 * 1000 = 300,000 ms. For example, a wall advance of 3,600,000 ms against a
        // monotonic advance of 600,000 ms gives 3,000,000 ms and is flagged. The monotonicDelta >
        // 0 guard skips this check after a reboot, where elapsedRealtime restarts near zero and
        // the delta turns negative.
        if (discrepancy > 5 * 60 * 1000 && monotonicDelta > 0) { // More than 5 minutes discrepancy
            Log.w("TimeGuard", "Time manipulation detected: Clock discrepancy. Wall advance: ${wallDelta}ms, Monotonic advance: ${monotonicDelta}ms, Discrepancy: ${discrepancy}ms")
            return true
        }
        
        // Detection 3: Monotonic clock went backwards (reboot) - compare wall clock with the recorded baseline
        if (currentMonotonic < lastMonotonic) {
            val baselineWall = prefs[baselineWallKey] ?: return false
            prefs[baselineMonotonicKey] ?: return false
            
            // Wall clock more than 5 minutes behind the baseline means time was manipulated
            if (currentWallTime < baselineWall - 5 * 60 * 1000) {
                Log.w("TimeGuard", "Time manipulation detected: Wall clock behind baseline after reboot")
                return true
            }
        }
        
        Log.d("TimeGuard", "Time check passed - no manipulation detected")
        return false
    }

    /**
     * Updates timestamp checkpoint for future comparisons.
     * 
     * If no baseline is stored yet, also records a baseline that persists across reboots.
     */
    suspend fun recordCheckpoint() {
        val currentWallTime = System.currentTimeMillis()
        val currentMonotonic = SystemClock.elapsedRealtime()
        
        // The last-checkpoint pair is overwritten on every call, while the baseline pair is
        // written once and kept until reset.
        context.timeGuardDataStore.edit { prefs ->
            prefs[lastWallTimeKey] = currentWallTime
            prefs[lastMonotonicKey] = currentMonotonic
            
            // Record baseline if not already present (for reboot detection)
            if (!prefs.contains(baselineWallKey)) {
                prefs[baselineWallKey] = currentWallTime
                prefs[baselineMonotonicKey] = currentMonotonic
            }
        }
        
        Log.d("TimeGuard", "Checkpoint recorded - wall: $currentWallTime, monotonic: $currentMonotonic")
    }

    /**
     * Clears persisted state.
     */
    suspend fun reset() {
        // This also removes the baseline, so the next recordCheckpoint sets a new one.
        context.timeGuardDataStore.edit { prefs ->
            prefs.clear()
        }
        Log.d("TimeGuard", "TimeGuard reset")
    }
}
