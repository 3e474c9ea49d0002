/*
 * Chooses a generated style, the clone name editor or the rotation and flip editor from the action
 * code given at construction. Both dialogs hold pending values outside the activity until their
 * Apply listener runs. The rotation dialog shares its state through Ref holders that the radio
 * buttons, check boxes and Apply listener all reference. Cancel has no listener, so pending values
 * are dropped.
 */
package app.cloneconfig.listeners

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import app.util3.ToastHelper
import com.quabeno.app.R
import com.quabeno.app.domain.model.IconOptions
import com.quabeno.app.feature.cloneconfig.IconSettingsActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref

// Click handler for IconSettingsActivity: 0 applies the blue package style,
// 1 opens the custom name dialog, anything else opens the rotation/flip dialog.
class IconStyleClickListener(
    private val activity: IconSettingsActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.iconOptions = activity.iconOptions.copy(generatedIconStyle = IconOptions.IconStyle.BLUE_PACKAGE)
                activity.updateOptionViews()
                val msg = activity.getString(R.string.icon_style_blue_package)
                ToastHelper.show(0, activity, msg)
            }
            1 -> {
                // The editor starts from the saved custom name, or from the activity's namingBase
                // when none is set.
                val baseName = activity.iconOptions.customName ?: activity.namingBase
                val input = EditText(activity)
                input.setText(baseName)
                // Puts the cursor at the end of the prefilled text, so typing appends to it.
                input.setSelection(input.getText().length)
                input.setPadding(48, 32, 48, 32)
                val dialogBuilder = MaterialAlertDialogBuilder(activity)
                dialogBuilder.setTitle(R.string.icon_copy_name_dialog)
                dialogBuilder.setView(input)
                // The EditText itself is passed on, so its text is read when Apply is pressed, not
                // now.
                dialogBuilder.setPositiveButton(R.string.action_apply, TextInputConfirmListener(input, activity, 0))
                dialogBuilder.setNegativeButton(R.string.action_cancel, null)
                dialogBuilder.setNeutralButton(R.string.icon_default, DialogConfirmListener(activity, 1))
                dialogBuilder.show()
            }
            else -> {
                val labels: Array<String?> = arrayOf(activity.getString(R.string.icon_rotation_0), activity.getString(R.string.icon_rotation_90), activity.getString(R.string.icon_rotation_180), activity.getString(R.string.icon_rotation_270))
                val rotations = intArrayOf(0, 90, 180, 270)
                // Ref holders let the listeners created below change these values after onClick
                // has returned.
                val currentRotationIdx = Ref.IntRef()
                val idx = rotations.indexOf(activity.iconOptions.iconRotation)
                // A rotation outside 0, 90, 180 and 270, such as 45, gives index -1 and falls back
                // to the 0 degree button.
                currentRotationIdx.element = if (idx < 0) 0 else idx
                val flipH = Ref.BooleanRef()
                flipH.element = activity.iconOptions.flipHorizontal
                val flipV = Ref.BooleanRef()
                flipV.element = activity.iconOptions.flipVertical
                val content = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(48, 32, 48, 32)
                }
                val rotationLabel = TextView(activity).apply {
                    setText("Rotation")
                    textSize = 16.0f
                    setPadding(0, 0, 0, 16)
                }
                content.addView(rotationLabel)
                val radioButtons = ArrayList<RadioButton>()
                for (i in labels.indices) {
                    val row = LinearLayout(activity).apply { orientation = LinearLayout.HORIZONTAL
                        setPadding(0, 8, 0, 8) }
                    // Each button sits in its own row with no RadioGroup, so the listener below
                    // keeps single selection by unchecking the other buttons by hand.
                    val rb = RadioButton(activity).apply {
                        setText(labels[i])
                        isChecked = i == currentRotationIdx.element
                        // Each button gets its own index i into the rotations array, so the third
                        // button stands for 180.
                        setOnClickListener(RotationClickListener(currentRotationIdx, i))
                        // isChecked is set before this listener is attached, so building the
                        // buttons does not trigger the clearing.
                        setOnCheckedChangeListener { button, checked ->
                            if (checked) radioButtons.forEach { if (it !== button) it.isChecked = false }
                        }
                    }
                    radioButtons.add(rb)
                    row.addView(rb)
                    content.addView(row)
                }
                val flipLabel = TextView(activity).apply {
                    setText("Flip")
                    textSize = 16.0f
                    setPadding(0, 24, 0, 16)
                }
                content.addView(flipLabel)
                val cbH = CheckBox(activity).apply {
                    setText(activity.getString(R.string.icon_flip_horizontal))
                    isChecked = flipH.element
                    // This check box changes only the flipH holder; iconOptions stays unchanged
                    // until Apply.
                    setOnCheckedChangeListener(SettingsToggleListener(flipH, 2))
                }
                content.addView(cbH)
                val cbV = CheckBox(activity).apply {
                    setText(activity.getString(R.string.icon_flip_vertical))
                    isChecked = flipV.element
                    setOnCheckedChangeListener(IconCheckListener(flipV, 0))
                }
                content.addView(cbV)
                val dialogBuilder = MaterialAlertDialogBuilder(activity)
                dialogBuilder.setTitle(R.string.icon_rotation_flip_title)
                dialogBuilder.setView(content)
                // This is the only listener that gets both the activity and the holders, so
                // choices reach iconOptions only through Apply.
                dialogBuilder.setPositiveButton(R.string.action_apply, RotationApplyListener(activity, rotations, currentRotationIdx, flipH, flipV))
                dialogBuilder.setNegativeButton(R.string.action_cancel, null)
                // Default resets rotation and flips directly on the activity and ignores the
                // holders.
                dialogBuilder.setNeutralButton(R.string.icon_default, IconImageDialogListener(activity, 1))
                dialogBuilder.show()
            }
        }
    }
}
