@file:JvmName("ViewModelKt")

package app.collections

import android.content.Context
import com.quabeno.app.R

/** The text a screen shows for a failed load: the server's or network's message, else a generic one. */
fun getErrorMessage(context: Context, message: String): String =
    message.ifBlank { context.getString(R.string.payment_error_generic) }
