package android.support.v7.a;

import android.app.ActionBar;

/** Stand-in for the support library's shortened ActionBar: the framework's action bar. */
public class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void b(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    public void c(boolean homeButton) {
        bar.setHomeButtonEnabled(homeButton);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
