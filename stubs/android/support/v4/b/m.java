package android.support.v4.b;

import android.support.v4.app.Fragment;

/** Stand-in for the support library's shortened Fragment name: r7's Fragment. */
public class m extends Fragment {

    @Override
    public z getLoaderManager() {
        return new z(super.getLoaderManager());
    }
}
