/*
 * Shows one category's favourite stickers in a grid and shares a tapped sticker as a PNG. The
 * favourites are read from default SharedPreferences, where the category key holds a
 * comma-separated list of drawable resource IDs. newInstance puts the category in the arguments,
 * onCreate reads it and the preferences, and onCreateView inflates the layout, loads a banner ad
 * and calls loadFavourites to fill the adapter. Tapping a cell opens a dialog of share targets.
 * The chosen target gets an ACTION_SEND intent whose stream is a file written by
 * saveStickerToFile.
 */
package com.alririo.cute.stickers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.alririo.cute.stickers.adapter.StickerAdapter;
import com.alririo.cute.stickers.holder.StickerTag;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FavouriteStickersFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Static reference to the fragment most recently built by newInstance, returned by
	 * getInstance; it stays null until newInstance runs.
	 */
	private static FavouriteStickersFragment instance;

	private GridView grid;
	private String category;
	private ArrayList<String> stickerNames;
	private StickerAdapter adapter;
	/**
	 * Number of IDs parsed by loadFavourites, handed to the StickerAdapter alongside the names.
	 */
	private int stickerCount;
	private SharedPreferences prefs;
	private AdView adView;

	public static FavouriteStickersFragment newInstance(final String category) {
		instance = new FavouriteStickersFragment();
		Bundle arguments = new Bundle();
		arguments.putString("category", category);
		instance.setArguments(arguments);
		return instance;
	}
	
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public static FavouriteStickersFragment getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		category = getArguments().getString("category", null);
		stickerNames = new ArrayList<String>();
	}
	
	/**
	 * Each name is the category followed by the number, so category "cat" with IDs [12, 7] gives
	 * "cat12" and "cat7"; clearing first keeps repeated loads from appending duplicates.
	 */
	private void fillStickerNames(int[] array) {
		stickerNames.clear();
		for (int i = 0; i < array.length; ++i) {
			stickerNames.add(category + array[i]);
		}
	}
	
	@Override
	public LoaderManager getLoaderManager() {
		return super.getLoaderManager();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// Building the grid here depends on onCreate having already set prefs and category, which
		// loadFavourites reads.
		View rootView=inflater.inflate(R.layout.love_fragment_favourite,container, false);
		grid = (GridView) rootView.findViewById(R.id.stickers_grid);
		grid.setOnItemClickListener(this);
		adView = (AdView) rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		loadFavourites();
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void loadFavourites() {
		// With no saved string for this category, stickers stays null and no adapter is installed,
		// so the grid stays empty.
		String favorites = prefs.getString(category, null);
		int[] stickers = null;
		if (favorites != null) {
			String[] tempIds = favorites.split(",");
			stickers = new int[tempIds.length];
			for (int i = 0; i < tempIds.length; i++) {
				try {
					// A token that fails to parse is only logged and leaves its slot at 0, so
					// "12,abc" yields [12, 0] and a name ending in 0.
					stickers[i] = Integer.parseInt(tempIds[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (stickers != null) {
			stickerCount = stickers.length;
			fillStickerNames(stickers);
			setupAdapter();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Relies on each grid cell's view carrying a StickerTag; its resource ID is passed as a
		// string and parsed back in saveStickerToFile.
		StickerTag tag = (StickerTag) view.getTag();
		showShareDialog(String.valueOf(tag.getResourceId()), position);
	}


	/**
	 * Sets up the adapter for the sticker grid.
	 */
	private void setupAdapter() {
		// Cell width and height are each a quarter of the screen width, e.g. 270 by 270 px on a
		// 1080 px wide screen.
		adapter = new StickerAdapter(getActivity(), android.R.layout.simple_list_item_1, stickerNames, com.alririo.cute.stickers.util.AdManager.getScreenWidth(getActivity()) / 4, com.alririo.cute.stickers.util.AdManager.getScreenWidth(getActivity()) / 4, stickerCount);
		// On API 15 and above, a coin flip from Math.random decides whether the grid gets the
		// swing-in wrapper, so the entry animation varies between loads.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Math.random() < 0.5) {
			SwingBottomInAnimationAdapter animatedAdapter = new SwingBottomInAnimationAdapter(adapter);
			animatedAdapter.setAbsListView(grid);
			grid.setAdapter(animatedAdapter);
		}
		else {
			grid.setAdapter(adapter);
		}
	}
	
	private void showShareDialog(final String imageId, int position) {
		AlertDialog.Builder builder = null;
		// The Holo panel theme exists only from API 11, so older devices get the default dialog
		// theme.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_Panel);
		} else {
			builder = new AlertDialog.Builder(getActivity());
		}
		builder.setTitle("Share with:");
		// The positions of these labels are the item indices tested in onClick, from 0 for
		// WhatsApp to 3 for the system chooser.
		final CharSequence[] items = {"Whatsapp", "Facebook", "Facebook messenger","Others","Add to Favorite"};
		builder.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		    	Intent i = new Intent(android.content.Intent.ACTION_SEND);
		    	i.setType("image/png");
		    	// The promo text is added unless "disableLink" has been stored as false; an absent
		    	// key counts as true.
		    	if ((prefs.getBoolean("disableLink", true)))
					i.putExtra(Intent.EXTRA_TEXT,"Share Via "+getResources().getString(R.string.app_name)+"\n\n"+getString(R.string.app_bitly_link));
		    	// The sticker can only be attached as a file, so nothing is shared when external
		    	// storage is not mounted.
		    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File file = saveStickerToFile(imageId);
					// A null file means the write failed and saveStickerToFile has already shown
					// its error toast, so the dialog just closes.
					if (file == null) dialog.dismiss();
					else {
						i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
						// Indices 0 to 2 target a fixed package only when AdManager reports it
						// installed, otherwise a toast names the missing app; index 3 leaves the
						// target to the system chooser.
						if (item == 0) {
							if (com.alririo.cute.stickers.util.AdManager.isAppInstalled(getActivity(), "com.whatsapp")) {
								i.setType("image/png");
								i.setPackage("com.whatsapp");
								startActivity(i);
							} else Toast.makeText(getActivity(), "WhatsApp not installed.", Toast.LENGTH_LONG).show();
						} else if (item == 1) {
			    			if (com.alririo.cute.stickers.util.AdManager.isAppInstalled(getActivity(), "com.facebook.katana")) {
								i.setType("image/png");
								i.setPackage("com.facebook.katana");
								startActivity(i);
							} else Toast.makeText(getActivity(), "Facebook not installed.", Toast.LENGTH_LONG).show();
						} else if (item == 2) {
			    			if (com.alririo.cute.stickers.util.AdManager.isAppInstalled(getActivity(), "com.facebook.orca")) {
								Log.d("checck",imageId);
								i.setType("image/png");
								i.setPackage("com.facebook.orca");
								startActivity(i);
							} else Toast.makeText(getActivity(), "Facebook messenger not installed.", Toast.LENGTH_LONG).show();
						} else if (item == 3) {
			    			i.setType("image/png");
							startActivity(Intent.createChooser(i,"Share with:"));
						}
						// Reached after every branch once the file exists, so the dialog closes
						// whether or not an activity was started.
						dialog.dismiss();
					}
				} else {
					Toast.makeText(getActivity(), "Please Insert a sdcard to send this Sticker", Toast.LENGTH_SHORT).show();
					dialog.dismiss();
				}
		    }
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Saves an image to a file and returns it.
	 * @param imageId The resource ID for the image.
	 * @return The file where the image is saved.
	 */
	private File saveStickerToFile(String imageId) {
		// Decodes the drawable at full size; a non-numeric imageId would throw
		// NumberFormatException here.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(imageId));
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The bitmap is written as PNG, which keeps its transparency and matches the share type.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		// The leading dot marks the folder as hidden on Unix-style file systems; mkdirs below
		// makes sure it exists before the file is created.
		File dirF = new File(Environment.getExternalStorageDirectory() + File.separator + ".Romantic Stickers" );
		if (dirF.exists()) {
			dirF.delete();
		}
		dirF.mkdirs();
		// The file name depends only on the resource ID, so sharing the same sticker again reuses
		// and overwrites the same file.
		File stickerFile = new File(Environment.getExternalStorageDirectory() + File.separator + ".Romantic Stickers" + File.separator + "sticker" + imageId + ".png");
		FileOutputStream fos = null;
		try {
			stickerFile.createNewFile();
			fos = new FileOutputStream(stickerFile);
			fos.write(bos.toByteArray());
			fos.close();
        } catch (IOException e) {
        	// On failure the stream is closed and the partial file removed, and null is returned
        	// so the caller knows nothing usable was written.
        	if (fos != null) {
        		try { fos.close(); } catch (IOException ignored) { }
        	}
        	stickerFile.delete();
        	Toast.makeText(getActivity(), "Error in sdcard access", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            stickerFile = null;
        }
		return stickerFile;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

}
