package android.support.v4.b;

import android.support.v4.app.FragmentManager;

/** Stand-in for the support library's shortened FragmentManager name: holds r7's manager. */
public class r {
    final FragmentManager manager;

    public r(FragmentManager manager) {
        this.manager = manager;
    }
}
