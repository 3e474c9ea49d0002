/*
 * Carries display data for one installed app and supplies a DiffUtil callback for list adapters.
 * Parceling writes every field except the icon in a fixed order that the Parcel constructor reads
 * back, so an unparceled copy has a null icon.
 */
package com.quabeno.app.domain.model

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil

/**
 * Lightweight projection of an installed app.
 * The icon is not written to a parcel.
 */
data class AppInfo(
    val packageName: String,
    val label: String,
    val icon: Drawable? = null,
    val installedAt: Long = 0L,
    val versionCode: Long = 0L,
    val versionName: String = "",
    val isSystemApp: Boolean = false
) : Parcelable {

    /**
     * Reads in writeToParcel order; the icon is always null here, and isSystemApp is stored as an
     * int where any nonzero value reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        null,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(label)
        parcel.writeLong(installedAt)
        parcel.writeLong(versionCode)
        parcel.writeString(versionName)
        parcel.writeInt(if (isSystemApp) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppInfo> = object : Parcelable.Creator<AppInfo> {
            override fun createFromParcel(parcel: Parcel): AppInfo {
                return AppInfo(parcel)
            }

            override fun newArray(size: Int): Array<AppInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Rows are matched by packageName alone. Contents count as unchanged when the label and
         * versionCode also match, so a change only to the icon, versionName, installedAt or
         * isSystemApp does not trigger a rebind.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<AppInfo> = object : DiffUtil.ItemCallback<AppInfo>() {
            override fun areItemsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean =
                oldItem.packageName == newItem.packageName

            override fun areContentsTheSame(oldItem: AppInfo, newItem: AppInfo): Boolean =
                oldItem.packageName == newItem.packageName && oldItem.label == newItem.label && oldItem.versionCode == newItem.versionCode
        }
    }
}
