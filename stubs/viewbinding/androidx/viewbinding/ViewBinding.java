// Stand-in for androidx.viewbinding's ViewBinding, which our registries do not serve: only the
// member that the project's bindings use.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
