// Stand-in for androidx.viewbinding.ViewBinding (Google's Maven only, not served here): the one member the bindings use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
