/*
 * Holds one set of icon customization settings as an immutable value and carries it through an
 * Android Parcel. writeToParcel writes each field in a fixed order and CREATOR.createFromParcel
 * reads them back in that same order. Nullable Ints are written as a 0/1 presence flag, followed
 * by the value only when the flag is 1. Enums are written by constant name, and the shortcut list
 * is written as a count followed by each entry's own fields. Any field added, removed or moved
 * must change both sides at the same position.
 */
package com.quabeno.app.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Every parameter has a default, so IconOptions() builds a value with no customization set;
 * equality compares customShortcuts element by element.
 */
data class IconOptions(
    val customName: String? = null,
    val iconColorTint: Int? = null, // ARGB tint color
    val iconRotation: Int = 0,
    val flipHorizontal: Boolean = false,
    val flipVertical: Boolean = false,
    val badgeType: BadgeType = BadgeType.NONE,
    val badgeColor: Int? = null,
    val badgeText: String? = null,
    val customIconPath: String? = null, // Path to custom icon file
    val hideLauncherIcon: Boolean = false, // Hide from launcher
    val extraLauncherIcons: Int = 0, // Number of extra launcher icons
    val removeShortcuts: Boolean = false, // Strip app shortcuts
    val customShortcuts: List<ShortcutConfig> = emptyList(),
    val disableAdaptiveIcons: Boolean = false, // Disable adaptive icon system
    val generatedIconStyle: IconStyle = IconStyle.NONE // Generated launcher icon style
) : Parcelable {

    /**
     * Constants are parcelled by name, so renaming one makes valueOf throw
     * IllegalArgumentException on data written under the old name.
     */
    enum class BadgeType {
        NONE, NUMBER, DOT, STAR, HEART, CLONE, NEW, CUSTOM
    }

    enum class IconStyle {
        NONE,
        BLUE_PACKAGE,
        GREEN_THEMED
    }

    /**
     * id, label and action must be non-null, because the parcel constructor reads them with !!;
     * iconResName may be null.
     */
    data class ShortcutConfig(
        val id: String,
        val label: String,
        val iconResName: String? = null, // Icon resource name
        val action: String
    ) : Parcelable {
        /**
         * Reads the four strings in the order writeToParcel writes them; a null in any
         * non-nullable slot throws NullPointerException.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(label)
            parcel.writeString(iconResName)
            parcel.writeString(action)
        }

        override fun describeContents(): Int = 0

        /**
         * A companion object named CREATOR appears as a static CREATOR field on ShortcutConfig,
         * which is where Parcelable readers look for it.
         */
        companion object CREATOR : Parcelable.Creator<ShortcutConfig> {
            override fun createFromParcel(parcel: Parcel) = ShortcutConfig(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ShortcutConfig>(size)
        }
    }

    companion object {
        /**
         * Opaque ARGB values with alpha FF; toInt keeps the bit pattern, so 0xFF000000 becomes
         * -16777216.
         */
        val ICON_COLORS = listOf(
            0xFFE53935.toInt(), // Red
            0xFFF4511E.toInt(), // Deep Orange
            0xFFFF9800.toInt(), // Orange
            0xFFFFC107.toInt(), // Amber
            0xFFFFEB3B.toInt(), // Yellow
            0xFF8BC34A.toInt(), // Light Green
            0xFF4CAF50.toInt(), // Green
            0xFF009688.toInt(), // Teal
            0xFF00BCD4.toInt(), // Cyan
            0xFF03A9F4.toInt(), // Light Blue
            0xFF2196F3.toInt(), // Blue
            0xFF3F51B5.toInt(), // Indigo
            0xFF673AB7.toInt(), // Deep Purple
            0xFF9C27B0.toInt(), // Purple
            0xFFE91E63.toInt(), // Pink
            0xFF607D8B.toInt(), // Blue Grey
            0xFF795548.toInt(), // Brown
            0xFF9E9E9E.toInt(), // Grey
            0xFF000000.toInt(), // Black
            0xFFFFFFFF.toInt()  // White
        )

        /**
         * Every entry here also appears in ICON_COLORS.
         */
        val BADGE_COLORS = listOf(
            0xFFE53935.toInt(),
            0xFF4CAF50.toInt(),
            0xFF2196F3.toInt(),
            0xFFFF9800.toInt(),
            0xFF9C27B0.toInt(),
            0xFF000000.toInt()
        )

        @JvmField
        val CREATOR: Parcelable.Creator<IconOptions> = object : Parcelable.Creator<IconOptions> {
            override fun createFromParcel(parcel: Parcel): IconOptions {
                val customName = parcel.readString()
                // When the flag is 0, no colour value follows, so the next readInt is already
                // iconRotation.
                val hasIconColor = parcel.readInt() != 0
                val iconColorTint = if (hasIconColor) parcel.readInt() else null
                val iconRotation = parcel.readInt()
                val flipHorizontal = parcel.readInt() != 0
                val flipVertical = parcel.readInt() != 0
                // Throws if the stored name is not a current BadgeType constant.
                val badgeType = BadgeType.valueOf(parcel.readString()!!)
                val hasBadgeColor = parcel.readInt() != 0
                val badgeColor = if (hasBadgeColor) parcel.readInt() else null
                val badgeText = parcel.readString()
                val customIconPath = parcel.readString()
                val hideLauncherIcon = parcel.readInt() != 0
                val extraLauncherIcons = parcel.readInt()
                val removeShortcuts = parcel.readInt() != 0
                // The count tells how many ShortcutConfig records follow inline; a count of 0
                // yields an empty list.
                val shortcutCount = parcel.readInt()
                val customShortcuts = ArrayList<ShortcutConfig>(shortcutCount)
                repeat(shortcutCount) {
                    // Entries are rebuilt directly through ShortcutConfig's CREATOR, because no
                    // class name is written before them.
                    customShortcuts.add(ShortcutConfig.CREATOR.createFromParcel(parcel))
                }
                val disableAdaptiveIcons = parcel.readInt() != 0
                val generatedIconStyle = IconStyle.valueOf(parcel.readString()!!)

                return IconOptions(
                    customName = customName,
                    iconColorTint = iconColorTint,
                    iconRotation = iconRotation,
                    flipHorizontal = flipHorizontal,
                    flipVertical = flipVertical,
                    badgeType = badgeType,
                    badgeColor = badgeColor,
                    badgeText = badgeText,
                    customIconPath = customIconPath,
                    hideLauncherIcon = hideLauncherIcon,
                    extraLauncherIcons = extraLauncherIcons,
                    removeShortcuts = removeShortcuts,
                    customShortcuts = customShortcuts,
                    disableAdaptiveIcons = disableAdaptiveIcons,
                    generatedIconStyle = generatedIconStyle
                )
            }

            override fun newArray(size: Int): Array<IconOptions?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customName)
        // A null tint writes only flag 0; a set tint writes 1 and then the colour, using two ints.
        if (iconColorTint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(iconColorTint)
        }
        parcel.writeInt(iconRotation)
        parcel.writeInt(if (flipHorizontal) 1 else 0)
        parcel.writeInt(if (flipVertical) 1 else 0)
        // Stores the constant's name rather than its ordinal, so reordering enum constants does
        // not change what is read back.
        parcel.writeString(badgeType.name)
        if (badgeColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(badgeColor)
        }
        parcel.writeString(badgeText)
        parcel.writeString(customIconPath)
        parcel.writeInt(if (hideLauncherIcon) 1 else 0)
        parcel.writeInt(extraLauncherIcons)
        parcel.writeInt(if (removeShortcuts) 1 else 0)
        // Writing the size first lets the reader know how many shortcut records to consume before
        // disableAdaptiveIcons.
        parcel.writeInt(customShortcuts.size)
        customShortcuts.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(if (disableAdaptiveIcons) 1 else 0)
        parcel.writeString(generatedIconStyle.name)
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
}
