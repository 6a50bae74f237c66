package com.alririo.cute.stickers.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that animates the change of page with a transition effect. The adapter hands in each
 * page's object by position, so that the pages around the scroll can be found.
 */
public class AlriRioJazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        /** The page being left stays in place and the next one slides over it. */
        Stack
    }

    private TransitionEffect effect;

    /**
     * Keyed by adapter position. This class only adds or replaces entries and never removes them.
     */
    private final HashMap<Integer, Object> objects = new HashMap<Integer, Object>();

    /** The page sliding in, drawn over the others. */
    private View incoming;

    public AlriRioJazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, getChildDrawingOrder below is never consulted and the incoming page is
        // drawn in plain child order.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    /**
     * Returns null when no object was handed in for the position, or when no current child belongs
     * to it, as for position + 1 past the last page.
     */
    public View findViewForPosition(int position) {
        Object object = objects.get(position);
        if (object == null) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (getAdapter().isViewFromObject(child, object)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (effect == TransitionEffect.Stack) {
            View left = findViewForPosition(position);
            // Past the last page this is null, and drawing falls back to plain child order.
            incoming = findViewForPosition(position + 1);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The scroll moves the left page by offsetPixels: moving it back keeps it in place.
                child.setTranslationX(child == left ? offsetPixels : 0);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // indexOfChild returns -1 once the incoming view is no longer a child, which also falls
        // back to child order.
        int front = incoming == null ? -1 : indexOfChild(incoming);
        if (front < 0) {
            return i;
        }
        // The incoming page is drawn last; the others keep their order.
        if (i == childCount - 1) {
            return front;
        }
        // With 3 children and the incoming page at index 0, the order is 1, 2, 0. At index 1 it is
        // 0, 2, 1. Every index is drawn exactly once.
        return i < front ? i : i + 1;
    }
}
