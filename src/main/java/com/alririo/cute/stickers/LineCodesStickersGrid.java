/*
 * Shows a sticker grid and opens a detail screen for whichever cell is tapped. The launching
 * intent's "position" extra is forwarded as "type", and the tapped cell index is sent as
 * "position". The screen also loads a banner ad and pauses and resumes it with the activity. A
 * toolbar provides an up arrow that closes the screen.
 */
package com.alririo.cute.stickers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alririo.cute.stickers.adapter.ImageAdapter;
import com.alririo.cute.stickers.util.StickerResources;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LineCodesStickersGrid extends ActionBarActivity {

	private AdView adView;

	private Toolbar toolbar;

	int stickerIds[];

	@Override
	protected Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.love_stickers_list);
		GridView gridview = (GridView) findViewById(R.id.stickers_grid1);
		gridview.setAdapter(new ImageAdapter(this));

		// A missing "position" extra reads as 0. Any value other than 0 or 1 leaves stickerIds
		// null.
		int position = getIntent().getIntExtra("position", 0);
		if (position == 0) {
			stickerIds = StickerResources.stickerIds;
		} else if (position == 1) {
			stickerIds = StickerResources.stickerIds;
		}
		// Within the listener, the position parameter is the tapped cell index, which shadows the
		// local of the same name above.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
			                        long id) {

				Intent intent = new Intent(getApplicationContext(),
						LineStickersFragmentActivity.class);

				intent.putExtra("position", position);
				// This re-reads the launching intent rather than using the shadowed local. For
				// example, if the grid was opened with position 1 and the third cell is tapped,
				// the extras are position 2 and type 1.
				intent.putExtra("type", LineCodesStickersGrid.this.getIntent().getIntExtra("position", 0));
				startActivity(intent);
			}
		});

		// adView must be assigned here, since onResume and onPause call it and onResume always
		// follows onCreate.
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		setupToolbar();

	}

	private void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("Quotes Screen");
		// The up arrow is handled in onOptionsItemSelected, which finishes the activity instead of
		// navigating to a parent.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	public Intent getSupportParentActivityIntent() {
		return super.getSupportParentActivityIntent();
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	@Override
	protected void onResume() {
		super.onResume();

		adView.resume();

	}

	@Override
	protected void onPause() {
		// The ad is paused before the superclass pause runs, the reverse of the order used in
		// onResume.
		adView.pause();


		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
		// The home item is consumed (true is returned), and every other item id falls through to
		// the superclass result.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				break;

			default:
				returnVal = super.onOptionsItemSelected(item);
				break;
		}
		return returnVal;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
