package com.alririo.cute.stickers.lib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A frame that may wrap a page of AlriRioJazzyViewPager; the page itself is its first child.
 */
public class JazzyPageView extends FrameLayout {

    /**
     * This is the only constructor. With no (Context, AttributeSet) form, the frame is built in
     * code and cannot be inflated from layout XML.
     */
    public JazzyPageView(Context context) {
        super(context);
    }
}
