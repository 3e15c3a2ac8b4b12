// Stand-in for androidx.viewbinding:viewbinding (ViewBinding), written from its callers in this app because the
// library's runtime is not served by any registry reachable here.
package androidx.viewbinding;

import android.view.View;

/** A binding object holding the views of one inflated layout. */
public interface ViewBinding {
    /** The outermost view of the layout this binding was made for. */
    View getRoot();
}
