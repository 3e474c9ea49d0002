package com.quabeno.app.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Anonymity options of a clone: a fake crash on start, no notifications, a disguise icon and name,
 * and a zero-width character in the label. Parcelled by hand in the order of its fields.
 */
data class AnonymousOptions(
    val fakeCrashEnabled: Boolean = false,
    val crashType: CrashType = CrashType.STOPPED,
    val disableNotifications: Boolean = false,
    val disguiseIconEnabled: Boolean = false,
    val disguiseIconType: DisguiseIconType = DisguiseIconType.CALCULATOR,
    val disguiseAppName: String? = null,
    val addZeroWidthChar: Boolean = false
) : Parcelable {

    enum class CrashType { STOPPED, KEEPS_STOPPING, NOT_RESPONDING }

    enum class DisguiseIconType { CALCULATOR, CLOCK, CALENDAR, WEATHER, NOTES, MUSIC, FILES, SETTINGS }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (fakeCrashEnabled) 1 else 0)
        out.writeString(crashType.name)
        out.writeInt(if (disableNotifications) 1 else 0)
        out.writeInt(if (disguiseIconEnabled) 1 else 0)
        out.writeString(disguiseIconType.name)
        out.writeString(disguiseAppName)
        out.writeInt(if (addZeroWidthChar) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnonymousOptions> = object : Parcelable.Creator<AnonymousOptions> {
            override fun createFromParcel(parcel: Parcel) = AnonymousOptions(
                parcel.readInt() != 0,
                CrashType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                DisguiseIconType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<AnonymousOptions?> = arrayOfNulls(size)
        }

        /** The launcher name a disguise icon gets when no name is given: CALCULATOR gives "Calculator". */
        @JvmStatic
        fun defaultAppName(type: DisguiseIconType): String = displayName(type)

        @JvmStatic
        fun displayName(type: Enum<*>): String =
            type.name.split('_').joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercase) }
    }
}
