package android.support.v7.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v7.widget.Toolbar;

/** Stand-in for the support library's shortened AppCompatActivity: r7's FragmentActivity. */
public class e extends FragmentActivity {

    /** Sets the toolbar as this screen's action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public a f() {
        return new a(getActionBar());
    }

    public r e() {
        return new r(getSupportFragmentManager());
    }

    /** Told of each attached fragment. */
    public void a(m fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        if (fragment instanceof m) {
            a((m) fragment);
        } else {
            super.onAttachFragment(fragment);
        }
    }
}
