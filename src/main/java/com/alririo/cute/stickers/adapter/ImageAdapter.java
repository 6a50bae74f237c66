/*
 * Grid adapter over the static StickerResources.stickerIds array that displays each drawable
 * through the Universal Image Loader. The app icon is shown while loading and for empty or failed
 * images, and results are cached in memory and on disk as RGB_565. Each cell's image gets the
 * pixel size of the border_box bitmap, read once in the constructor. Cells are recycled through a
 * small holder kept in the view's tag.
 */
package com.alririo.cute.stickers.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alririo.cute.stickers.R;
import com.alririo.cute.stickers.util.StickerResources;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	    int imageWidth;
	    int imageHeight;

		public int getViewTypeCount() {
			return super.getViewTypeCount();
		}

		public boolean isEnabled(int position) {
			return super.isEnabled(position);
		}

		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		public ImageAdapter(Context context) {
			this.context = context;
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

			// The cast requires border_box to resolve to a bitmap drawable; its width and height
			// are those of the bitmap decoded for the device density.
			BitmapDrawable bd =

					(BitmapDrawable) this.context.getResources()
							.getDrawable(R.drawable.border_box);
			imageWidth = bd.getBitmap().getWidth(); 
			imageHeight = bd.getBitmap().getHeight();

		}

		public int getCount() {
			return StickerResources.stickerIds.length;
		}

		public Object getItem(int position) {
			return StickerResources.stickerIds[position];
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView picture;
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.love_item_imageview,
						parent, false);
			
				picture = (ImageView) convertView.findViewById(R.id.grid_imageView);
				RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)picture
						.getLayoutParams();
				
				// The size is applied only when a cell is first inflated; recycled cells keep the
				// size they already have.
				rlp.width = imageWidth;
				rlp.height = imageHeight;
				ViewHolder holder = new ViewHolder();
				holder.image = picture;
				convertView.setTag(holder);
			} else {
				ViewHolder holder = (ViewHolder) convertView.getTag();
				picture = holder.image;
			}
			
			String imageUri = "drawable://" + StickerResources.stickerIds[position];
			imageLoader.displayImage(imageUri,
					picture, options);
			
			return convertView;
		}

		private static final class ViewHolder {
			ImageView image;
		}

	}
