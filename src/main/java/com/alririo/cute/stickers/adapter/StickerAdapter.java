/*
 * ArrayAdapter over a list of sticker names that turns each name into a drawable resource id when
 * a cell is bound, then loads that drawable through the Universal Image Loader. The caller fixes
 * each cell's width and height in pixels. A StickerTag in each cell's tag holds the image view,
 * the sticker name and the resolved id, which click handlers read back. Newly inflated cells play
 * an appearing animation. Images use the app icon while loading and on empty or failed loads, and
 * are cached in memory and on disk as RGB_565.
 */
package com.alririo.cute.stickers.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alririo.cute.stickers.R;
import com.alririo.cute.stickers.holder.StickerTag;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StickerAdapter extends ArrayAdapter {
    Activity activity;
    /** The list containing the names of the stickers */
    List items;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    int itemWidth;
    int itemHeight;
    private int totalCount;


    public StickerAdapter(Context context, int resource, List items, int width, int height,
            int maxCount) {

        super(context, resource, items);
        // The context must be an Activity, because getView uses its layout inflater; any other
        // Context fails this cast.
        activity = (Activity) context;
        // This is the same list passed to super, so the names read in getView are the ones the
        // ArrayAdapter counts.
        this.items = items;
        itemWidth = width;
        itemHeight = height;
        totalCount = maxCount;

        // Image loader settings
        imageLoader = ImageLoader.getInstance();
        options =
                new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.icon)
                        .showImageForEmptyUri(R.drawable.icon)
                        .showImageOnFail(R.drawable.icon)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();

    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ArrayAdapter#notifyDataSetChanged()
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StickerTag holder = null;
        // If holder not exist then locate all view from UI file.
        if (convertView == null) {
            // Inflate UI from XML file
            convertView = activity.getLayoutInflater().inflate(R.layout.love_indiv_sticker, null);
            // get all UI view
            RelativeLayout relativeLayout = (RelativeLayout) convertView.findViewById(R.id.sticker_row);
            // AbsListView.LayoutParams is used because this row becomes a direct child of the
            // grid; it gives every cell the caller's width and height.
            relativeLayout.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
            holder = new StickerTag();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            // The animation is set only on newly inflated cells, so recycled cells do not replay
            // it when scrolled back into view.
            Animation appearAnimation =
                    AnimationUtils.loadAnimation(activity.getApplicationContext(),
                            R.anim.apearing_animation);
            holder.image.setAnimation(appearAnimation);
            holder.image.startAnimation(appearAnimation);
            convertView.setTag(holder);
        }
        // If holder exist then get all UI from holder
        else {
            holder = (StickerTag) convertView.getTag();
        }
        // The name and id are set on every bind, because a recycled cell still carries the tag
        // values of the position it showed before.
        final String imageName = (String) items.get(position);
        holder.setName(imageName);
        // getIdentifier returns 0 when no drawable has this name, and that 0 is what is stored in
        // the tag and used in the URI.
        int resourceId = activity.getResources().getIdentifier(imageName, "drawable",activity.getPackageName());
        holder.setResourceId(resourceId);
        String imageUri = "drawable://" + resourceId;
        imageLoader.displayImage(imageUri, holder.image, options);
        return convertView;
    }

}
