/*
 * Commits the rotation dialog's pending choices when its apply button is pressed. The dialog's
 * other listeners write into the shared Ref holders, and this listener copies all three into
 * iconOptions in one step. selectedRotation is an index into rotationAngles, so with angles {0,
 * 90, 180, 270}, element 2 gives 180.
 */
package app.cloneconfig.listeners

import android.content.DialogInterface
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import kotlin.jvm.internal.Ref

class RotationApplyListener(
    private val activity: IconSettingsActivity,
    private val rotationAngles: IntArray,
    private val selectedRotation: Ref.IntRef,
    private val flipHorizontalTemp: Ref.BooleanRef,
    private val flipVerticalTemp: Ref.BooleanRef
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.iconOptions = activity.iconOptions.copy(
            iconRotation = rotationAngles[selectedRotation.element],
            flipHorizontal = flipHorizontalTemp.element,
            flipVertical = flipVerticalTemp.element
        )
        activity.updateOptionViews()
    }
}
