package com.alririo.cute.stickers.util;

import com.alririo.cute.stickers.R;

/**
 * The code stickers that the codes grid and the sticker pager show.
 */
public class StickerResources {

    /**
     * The grid's positions index this array, so the order here is the order shown and the position
     * passed on.
     */
    public static int[] stickerIds = {
            R.drawable.codes_sticker_1, R.drawable.codes_sticker_2, R.drawable.codes_sticker_3,
            R.drawable.codes_sticker_4, R.drawable.codes_sticker_5, R.drawable.codes_sticker_6
    };
}
