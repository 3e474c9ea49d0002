package com.quabeno.app.ui.resources

import android.content.Context
import androidx.core.content.ContextCompat
import com.quabeno.app.R

/** Text colour of an error or expired status. */
object ErrorColorResolver {
    @JvmStatic
    fun resolve(context: Context): Int = ContextCompat.getColor(context, R.color.status_expired)
}

/** Text colour of a pending status, one that may still change. */
object WarningColorResolver {
    @JvmStatic
    fun resolve(context: Context): Int = ContextCompat.getColor(context, R.color.status_pending)
}
