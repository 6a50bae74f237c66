/*
 * Shows one category of stickers in a grid and lets the user share a tapped sticker or add it to
 * favourites. onCreate reads the category and count from the arguments and builds the names
 * category+1 to category+N. onCreateView inflates the grid, attaches a StickerAdapter that turns
 * each name into a drawable, loads a banner ad and shows a tutorial overlay on the first run. A
 * tap reads the cell's StickerTag to get the drawable id and opens a share dialog. Sharing writes
 * the sticker as a PNG file on external storage and sends it with ACTION_SEND, while the favourite
 * choice appends the sticker number to a comma-separated preference keyed by the category.
 */
package com.alririo.cute.stickers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alririo.cute.stickers.adapter.StickerAdapter;
import com.alririo.cute.stickers.holder.StickerTag;
import com.alririo.cute.stickers.util.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The fragment is its own item click listener for the grid, so onItemClick below receives every
 * cell tap.
 */
public class StickerFragment extends Fragment implements AdapterView.OnItemClickListener {


    // Static instace of sticker class
    private static StickerFragment instance = null;


    /**
     * Serves both as the prefix of every sticker name and as the preference key under which this
     * category's favourites are stored.
     */
    private String category;
    /**
     * Filled once in onCreate; the adapter is given this same list, so the grid shows exactly
     * these names.
     */
    private ArrayList<String> stickerNames;
    /**
     * Comes from the arguments and falls back to 0 when the argument is absent, which leaves the
     * name list and the grid empty.
     */
    private int totalStickers;
    private SharedPreferences prefs;

    private GridView stickerGrid;
    private StickerAdapter stickerAdapter;
    private AdView adView;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Arguments go into a Bundle so that getArguments returns them again when the system
     * re-creates the fragment; each call also overwrites the static instance field with the newest
     * fragment.
     */
    public static StickerFragment newInstance(String category, int totalNumOfStickers) {
        instance = new StickerFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putInt("totalNumOfStickers", totalNumOfStickers);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        Bundle args = getArguments();
        category = args.getString("category", null);
        totalStickers = args.getInt("totalNumOfStickers", 0);

        stickerNames = new ArrayList<String>();
        // Must run after category and totalStickers are read, and before onCreateView, because
        // setupAdapter hands this list to the adapter.
        populateStickerNames();
    }

    @Override
    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        return super.getLayoutInflater(savedInstanceState);
    }

    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*
    * Populates arraylist stickerNames with categoryName + i
    *
    */
    private void populateStickerNames() {
        // Numbering starts at 1, so for category "abc" and a count of 3 the list is abc1, abc2,
        // abc3; the adapter looks these up as drawable names.
        for (int i = 1; i <= totalStickers; i++) {
            stickerNames.add(category + i);
        }
    }

    /*
    * Inflates the love_fragment_all layout
    */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflating the main layout
        View root = inflater.inflate(R.layout.love_fragment_all, null);

        // stickerGrid has to be assigned before setupAdapter runs, since the adapter, or its
        // animation wrapper, is bound to this grid.
        stickerGrid = (GridView) root.findViewById(R.id.stickers_grid);

        //Initializing views in sticker screen
        final RelativeLayout tut = (RelativeLayout) root.findViewById(R.id.tut_relative);

        setupAdapter();

        // Loading Admob Ad...
        adView = (AdView) root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Initializing Sticker grid click view.
        stickerGrid.setOnItemClickListener(StickerFragment.this);

        // The flag defaults to false, so the tutorial appears only once: the flag is set to true
        // and committed before the overlay is shown, and later views skip the overlay.
        if (!prefs.getBoolean("first_time", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("first_time", true);
            editor.commit();
            tut.setVisibility(View.VISIBLE);
        }

        // Tutorial cross button.
        root.findViewById(R.id.crossbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // INVISIBLE hides the overlay but keeps its layout space; it is not shown again
                // while this view exists.
                tut.setVisibility(View.INVISIBLE);
            }
        });
        return root;
    }

   /**
    * Cells are square, a quarter of the screen width on each side; for example, a 1080 px wide
    * screen gives 270 x 270 px cells.
    */
   private void setupAdapter() {
        // Set the adapter for StickerGrid
        stickerAdapter =
                new StickerAdapter(getActivity(), android.R.layout.simple_list_item_1, stickerNames,
                        AdManager.getScreenWidth(getActivity()) / 4, AdManager.getScreenWidth(getActivity()) / 4,
                        totalStickers);
        // Animate the grid in about half of the cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && Math.random() < 0.5) {
            // The wrapper is used only on API 15 or higher and, on each call, with a probability
            // of one half; setAbsListView tells it which grid's items to animate.
            SwingBottomInAnimationAdapter animationAdapter =
                    new SwingBottomInAnimationAdapter(stickerAdapter);
            animationAdapter.setAbsListView(stickerGrid);
            stickerGrid.setAdapter(animationAdapter);
        } else {
            stickerGrid.setAdapter(stickerAdapter);
        }
    }


    /*
     * Helper method to record sharing of stickers in preference.
     */
    private void recordSticker(int num) {
        // Favourites are kept as a comma-separated list of sticker numbers under the category key,
        // for example "3,12".
        String tempString = prefs.getString(category, null);
        /*
         * Add the sticker number of preference listing if it is tempString==null
         * OR tempString!=null && tempString does not contain "num" as an entry
         */
        if (tempString == null)
            tempString = new String().concat(num + "");
        else if (tempString != null && (!("," + tempString + ",").contains("," + num + ","))) {
            // Both sides are wrapped in commas so that a number is not matched inside a longer
            // one: with "3,12" stored and num 1, ",3,12," does not contain ",1,", so the result is
            // "3,12,1". A number already present leaves the string unchanged, though it is still
            // written back.
            tempString = tempString.concat("," + num);
        }
        // Update preference
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so the favourites screen reloaded just below sees the new
        // value.
        editor.putString(category, tempString);
        editor.commit();

        // Get the instance of currently added tags in favList if it exists
        FavouriteStickersFragment favList = FavouriteStickersFragment.getInstance();
        // The favourites fragment may not exist yet, in which case getInstance returns null and no
        // reload happens.
        if (favList != null) {
            favList.loadFavourites();
        }
    }

    /**
     * Shows the share dialog for a sticker
     * 
     * @param nameOfSticker the drawable id of the sticker as a string
     * @param position the position of the sticker in the grid
     */
    private void showShareDialog(final String nameOfSticker, final int position) {

        AlertDialog.Builder adb = null;

        // On API 11 and above the dialog uses the Holo panel theme; older versions use the default
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adb =
                    new AlertDialog.Builder(getActivity(),
                            android.R.style.Theme_Holo_Panel);
        } else {
            adb = new AlertDialog.Builder(getActivity());
        }

        adb.setTitle("Share with:");
        // The order of this array defines the meaning of which in the click handler below, from 0
        // for the first entry to 4 for "Add to Favorite".
        adb.setItems(new String[] {
                "Whatsapp", "Facebook", "Facebook messenger", "Others", "Add to Favorite"
        }, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent share = new Intent(android.content.Intent.ACTION_SEND);
                share.setType("image/png");
                // The preference defaults to true, so the promotional text with the app name and
                // link is added unless the preference has been set to false.
                if (prefs.getBoolean("disableLink", true)){
                    share.putExtra(Intent.EXTRA_TEXT, "Share Via "+getResources().getString(R.string.app_name)+"\n\n"+getString(R.string.app_bitly_link));
                }
                // The file is saved before the choice is examined, so every option, including "Add
                // to Favorite", needs mounted storage and a successful write; otherwise the dialog
                // closes without acting.
                File f = null;
                // Check SD card
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    f = saveStickerFile(nameOfSticker);
                    // A null result means decoding or writing failed; saveStickerFile has already
                    // shown its own error toast.
                    if (f == null) {
                        // Handle error or SDcard access null pointer exception
                        dialog.dismiss();
                        return;
                    }
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                } else {
                    // No memory card error. Inform the user and dismiss the
                    // share box
                    Toast.makeText(getActivity(),
                            "Please Insert a sdcard to send this Sticker", Toast.LENGTH_SHORT)
                            .show();
                    dialog.dismiss();
                    return;
                }

                // Each named option first checks that its target package is installed, then
                // restricts the intent to that package with setPackage; if the package is missing,
                // only a toast is shown.
                if (which == 0) {
                    // Share via WhatsApp
                    if (AdManager.isAppInstalled(getActivity(), "com.whatsapp")) {
                        share.setType("image/png");
                        share.setPackage("com.whatsapp");
                        startActivity(share);
                    } else {

                        Toast.makeText(getActivity(), "WhatsApp not installed.",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (which == 1) {
                    if (AdManager.isAppInstalled(getActivity(), "com.facebook.katana")) {
                        share.setType("image/png");
                        share.setPackage("com.facebook.katana");
                        startActivity(share);
                    } else {
                        Toast.makeText(getActivity(), "Facebook not installed.",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (  which == 2) {
                    if (AdManager.isAppInstalled(getActivity(), "com.facebook.orca")) {
                        Log.d("checck", nameOfSticker);
                        share.setType("image/png");
                        share.setPackage("com.facebook.orca");
                        startActivity(share);
                    } else {
                        Toast.makeText(getActivity(), "Facebook messenger not installed.",
                                Toast.LENGTH_LONG).show();
                    }
                } else if (  which == 3) {
                    // Share via any other app
                    share.setType("image/png");
                    // The chooser lets the user pick any app that accepts an image/png send,
                    // without restricting the package.
                    startActivity(Intent.createChooser(share, "Share with:"));
                } else if (which == 4) {
                    // position is zero-based, so adding 1 makes the stored number match the name
                    // suffix: position 0 is category+1.
                    recordSticker(position + 1);
                }
                // Reached after every choice that did not return early, so the dialog closes
                // whether or not an app was launched.
                dialog.dismiss();
            }
        });
        // show the dialog
        AlertDialog alert = adb.create();
        alert.show();
    }

    /*
     * Helper method to save the sticker on external storage to share it to other
     * user in external apps
     */
    private File saveStickerFile(String stickerID) {

        //creating a bitmap using sticker id
        Bitmap temp =
                BitmapFactory.decodeResource(getResources(), Integer
                        .parseInt(stickerID));
        // The image is encoded as PNG, matching the share type image/png and the file name.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect; the bytes are held in
        // memory until the file is written.
        temp.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        // Create and/or clear folder
        File folder = new File(android.os.Environment
                .getExternalStorageDirectory()
                + File.separator + ".Romantic Stickers");
        if (folder.exists()) {
            folder.delete();
        }
        // A folder name starting with a dot is hidden by the usual file-listing convention; mkdirs
        // also creates any missing parents.
        folder.mkdirs();

        // Create the file object
        File f = new File(android.os.Environment.getExternalStorageDirectory()
                + File.separator + ".Romantic Stickers", "sticker" + stickerID
                + ".png");
        FileOutputStream fo = null;
        try {
            // Write the file
            f.createNewFile();
            // Opening the stream truncates an existing file, so sharing the same sticker again
            // replaces sticker<id>.png rather than adding a new file.
            fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            // On failure the stream is closed, the partial file is removed and null is returned,
            // so the share handler dismisses the dialog without sending anything.
            if (fo != null) {
                try { fo.close(); } catch (IOException ignored) { }
            }
            f.delete();
            // Handle error in sd card access
            Toast.makeText(getActivity(),
                    "Error in sdcard access", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return null;
        }
        return f;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int pos, long id) {
        // The tag is the StickerTag that StickerAdapter.getView filled in, holding the drawable id
        // resolved from the sticker name; it is passed on as a string, and saveStickerFile parses
        // it back into an int.
        StickerTag stickerTag = (StickerTag) view.getTag();
        showShareDialog(String.valueOf(stickerTag.getResourceId()), pos);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
