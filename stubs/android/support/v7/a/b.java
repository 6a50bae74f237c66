package android.support.v7.a;

import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.support.v4.b.av;

/** Stand-in for the support library's shortened ActionBarActivity: adds the Up navigation hooks. */
public class b extends e {

    /** The intent of the parent activity that the manifest names. */
    public Intent a() {
        return NavUtils.getParentActivityIntent(this);
    }

    /** Fills the task stack that Up navigation builds. */
    public void a(av stack) {
        stack.stack.addParentStack(this);
    }
}
