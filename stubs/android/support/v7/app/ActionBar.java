package android.support.v7.app;

/** Stand-in for the support library's ActionBar: the framework's action bar. */
public class ActionBar {
    private final android.app.ActionBar bar;

    /**
     * The library's ActionBar is abstract; here one class wraps a framework bar.
     */
    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayHomeAsUpEnabled(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
    }

    public void setHomeButtonEnabled(boolean homeButton) {
        bar.setHomeButtonEnabled(homeButton);
    }

    public void setTitle(CharSequence title) {
        bar.setTitle(title);
    }
}
