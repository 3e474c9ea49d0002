/*
 * Handles two callbacks for the clone config screen: a chip group that picks the clone naming
 * pattern, and an activity result that moves on to the next install prompt.
 */
package app.cloneconfig.listeners

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.quabeno.app.R
import com.quabeno.app.domain.model.NameStrategy
import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import com.google.android.material.chip.ChipGroup

class ChipSelectionListener(private val activity: CloneConfigActivity) : 
    ChipGroup.OnCheckedStateChangeListener, ActivityResultCallback<ActivityResult> {
    
    /**
     * Any result, including a cancelled one, moves on to the next prompt; the result itself is not
     * read.
     */
    override fun onActivityResult(result: ActivityResult) {
        activity.showNextInstallPrompt()
    }
    
    override fun onCheckedChanged(group: ChipGroup, checkedIds: MutableList<Int>) {
        if (activity.hasStarted) return
        
        // Only the first checked id counts; an empty list or an unknown id falls back to Numbered.
        val strategy = when (checkedIds.firstOrNull()) {
            R.id.chipNumbered -> NameStrategy.Numbered.INSTANCE
            R.id.chipAlphabetic -> NameStrategy.Alphabetic.INSTANCE
            R.id.chipColors -> NameStrategy.Color.INSTANCE
            R.id.chipRoman -> NameStrategy.Roman.INSTANCE
            else -> NameStrategy.Numbered.INSTANCE
        }
        
        val viewModel = activity.viewModel
        viewModel.config = viewModel.config.copy(namingPattern = strategy)
        viewModel.publishState()
    }
}
