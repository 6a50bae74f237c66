package android.support.v7.app;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.widget.Toolbar;

/** Stand-in for the support library's AppCompatActivity: r7's FragmentActivity. */
public class AppCompatActivity extends FragmentActivity {

    /** Sets the toolbar as this screen's action bar. */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // Never null here, unlike the support library, which returns null without a bar.
        return new ActionBar(getActionBar());
    }

    /** The intent of the parent activity that the manifest names. */
    public Intent getSupportParentActivityIntent() {
        return NavUtils.getParentActivityIntent(this);
    }

    /** Fills the task stack that Up navigation builds. */
    public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
        builder.addParentStack(this);
    }
}
