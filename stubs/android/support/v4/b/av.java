package android.support.v4.b;

import android.support.v4.app.TaskStackBuilder;

/** Stand-in for the support library's shortened TaskStackBuilder name: holds r7's builder. */
public class av {
    public final TaskStackBuilder stack;

    public av(TaskStackBuilder stack) {
        this.stack = stack;
    }
}
