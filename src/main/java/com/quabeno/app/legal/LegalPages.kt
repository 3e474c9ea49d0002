package com.quabeno.app.legal

import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quabeno.app.R

/** Shows the app's terms of service and privacy policy under the given title. */
object LegalPages {
    @JvmStatic
    fun show(fragment: Fragment, title: String) {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(title)
            .setMessage(R.string.legal_terms_text)
            .setPositiveButton(R.string.btn_ok, null)
            .show()
    }
}
