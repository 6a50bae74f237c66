package android.support.v4.b;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

/** Stand-in for the support library's shortened FragmentPagerAdapter name: r7's adapter. */
public abstract class v extends FragmentPagerAdapter {

    public v(r fragmentManager) {
        super(fragmentManager.manager);
    }

    /** The fragment shown at the given page. */
    public abstract m a(int position);

    @Override
    public Fragment getItem(int position) {
        return a(position);
    }
}
