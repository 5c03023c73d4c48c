// Stand-in for androidx.viewbinding:viewbinding (no registry here serves it): the interface that
// generated view bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
