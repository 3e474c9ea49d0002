/*
 * Handles two clicks for the fragment: type 0 calls showAuthSheet(false), and other types read a
 * support URL saved in shared preferences and open it with a VIEW intent.
 */
package feature.subscription;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;


import app.util3.ToastHelper;

/** Type 0 opens the login sheet; any other type opens the support link. */
public final class SupportLinkClickListener implements View.OnClickListener {
	public final int type;
	public final SubscriptionFragment fragment;

	public SupportLinkClickListener(SubscriptionFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (type) {
			case 0:
				fragment.showAuthSheet(false);
				return;
			default: {
				// Mode 0 is MODE_PRIVATE; the file name and the "url" key must match whatever
				// writes the link.
				SharedPreferences prefs = fragment.requireContext().getApplicationContext()
						.getSharedPreferences("support_link", 0);
				String url = null;
				String stored = prefs.getString("url", null);
				if (stored != null) {
					// A missing, empty or whitespace-only stored value falls back to the built-in
					// default URL.
					if (!kotlin.text.StringsKt.isBlank(stored)) {
						url = stored;
					}
					if (url == null) {
						url = "https://t.me/example_support";
					}
				} else {
					url = "https://t.me/example_support";
				}
				// ActivityNotFoundException is thrown when no installed app handles the URL; a
				// toast is shown instead of crashing.
				try {
					fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					ToastHelper.show(fragment, "No browser app found on your device");
				}
				return;
			}
		}
	}
}
