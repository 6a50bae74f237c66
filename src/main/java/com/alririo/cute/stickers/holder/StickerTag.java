package com.alririo.cute.stickers.holder;

import android.widget.ImageView;

/**
 * Holder that StickerAdapter keeps as each grid cell's tag: the cell's image view, and the name
 * and drawable id of the sticker it shows.
 */
public class StickerTag {

    public ImageView image;

    private String name;

    /**
     * A drawable resource id. It stays 0 until setResourceId is called.
     */
    private int resourceId;

    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
