/*
 * Shows the batch helper on tab 1 and hides it on any other tab or a null tab. Leaving tab 1 also
 * resets the start number and caps the clone count.
 */
package app.cloneconfig.listeners

import com.quabeno.app.feature.cloneconfig.CloneConfigActivity
import com.google.android.material.tabs.TabLayout

class TabSelectionListener(private val activity: CloneConfigActivity) : 
    TabLayout.OnTabSelectedListener {
    
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val index = tab?.position ?: 0
        val shouldShow = index == 1
        
        // This runs only when the wanted visibility differs from isRunning, so moving between two
        // tabs other than 1 does nothing.
        if (shouldShow != activity.isRunning) {
            activity.isRunning = shouldShow
            activity.setBatchHelperVisible(shouldShow)
            
            if (!shouldShow) {
                // While hasStarted is true, CheckChangeListener and ChipSelectionListener ignore
                // changes.
                activity.hasStarted = true
                activity.binding.startNumberInput.setText("1")
                val viewModel = activity.viewModel
                viewModel.config = viewModel.config.copy(startNumber = 1)
                viewModel.publishState()
                
                // Count text that cannot be parsed counts as 1. For example, a count of 12 with
                // batchSize 5 is cut to 5 in both the field and the view model.
                val currentCount = activity.binding.countInput.text.toString().toIntOrNull() ?: 1
                val maxAllowed = activity.batchSize
                
                if (currentCount > maxAllowed) {
                    activity.binding.countInput.setText(maxAllowed.toString())
                    activity.viewModel.setCloneCount(maxAllowed)
                }
                
                activity.hasStarted = false
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
