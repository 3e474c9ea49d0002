package app.auth.ui

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Expands the bottom sheet when the dialog is shown.
 */
class ExpandOnShowListener : DialogInterface.OnShowListener {

    /**
     * Puts the bottom sheet behavior into the expanded state.
     *
     * @param dialog The dialog that was shown
     */
    override fun onShow(dialog: DialogInterface) {
        // Cast to Bottom Sheet Dialog
        val bottomSheetDialog = dialog as BottomSheetDialog
        // Find the container view
        val containerView: FrameLayout? = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)

        // If container view is found
        containerView?.let { frameLayout ->
            // Get behavior for this layout
            val behavior = BottomSheetBehavior.from(frameLayout)

            // Request STATE_EXPANDED
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // The flag is set only when the container view is found; otherwise the sheet keeps
            // its default state.
            behavior.skipCollapsed = true
        }
    }
}
