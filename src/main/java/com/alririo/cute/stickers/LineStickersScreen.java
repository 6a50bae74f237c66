/*
 * Shows a screen of sticker category buttons that slide in one by one and open the sticker grid
 * for a category. onCreate loads a banner and may show an interstitial ad, then builds one
 * ImageButton per entry of a string array. Each button gets pressed and normal drawables looked up
 * by name, a numeric id from 1 upward and a tag holding its position. A background thread posts
 * each position to animationHandler every 200 ms, and the handler makes that button visible with a
 * slide animation. Clicks are routed by button id to either LineShareStickerFragmentActivity or
 * LineCodesStickersGrid.
 */
package com.alririo.cute.stickers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class LineStickersScreen extends ActionBarActivity implements View.OnClickListener{
	/**
	 * Set by buildCategoryButtons and read by the animation thread and loadCategoryData; being
	 * static, it holds the count from the most recently built screen.
	 */
	public static int categoryCount;
	
	ImageButton[] categoryButtons;
	/**
	 * Starts at 1 so the buttons get ids 1, 2, 3 and so on, which are the values onClick switches
	 * on.
	 */
	int nextButtonId = 1;
	
	String type;
	String [] categoryNames;
	
	/**
	 * Parallel to categoryNames: the same index gives a category's name and its sticker count.
	 */
	int[] stickerCounts;

	private SharedPreferences prefs;
	private AdView adView;
	private Toolbar toolbar;

	private StartAppAd startAppAd = new StartAppAd(this);
	
	/**
	 * This handler is used to handle the animation for the button launch.
	 */
	Handler animationHandler = new Handler() {
		// The handler is created on the main thread, so its messages are handled there; this is
		// what lets the background runnable change button visibility safely.
		@Override
		public void handleMessage(Message msg) {
			// The position arrives as a string in msg.obj and is turned back into an index; even
			// positions slide in from the right and odd ones from the left, so 0 comes from the
			// right and 1 from the left.
			int pos = Integer.valueOf(String.valueOf(msg.obj));
			try {
				if (pos % 2 == 0) {
					Animation fromRight = AnimationUtils.loadAnimation(
							LineStickersScreen.this, R.anim.btn_fromright);
					categoryButtons[pos].setAnimation(fromRight);
					categoryButtons[pos].setVisibility(View.VISIBLE);
					categoryButtons[pos].startAnimation(fromRight);

				} else {
					Animation fromLeft = AnimationUtils.loadAnimation(
							LineStickersScreen.this, R.anim.btn_fromleft);
					categoryButtons[pos].setAnimation(fromLeft);
					categoryButtons[pos].setVisibility(View.VISIBLE);
					categoryButtons[pos].startAnimation(fromLeft);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * This runnable is used to run the animation process for showing the
	 * buttons one by one. The handler defined above receives different positions
	 * and figures out the location of that button in the UI and how it should
	 * be animated onto the screen.
	 */
	Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// One message goes out per category, 200 ms apart, so with four categories the
				// last button starts about 600 ms after the first.
				for (int pos = 0; pos < categoryCount; ++pos) {
					Message msg = animationHandler.obtainMessage(1, "" + pos);
					animationHandler.sendMessage(msg);
					Thread.sleep(200);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		startAppAd.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
		startAppAd.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adView.destroy();
	}
	
	@Override
	public MenuInflater getMenuInflater() {
		return super.getMenuInflater();
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.love_stickers_sreen);
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// The "show_interstitial" flag flips on every pass through this block. When it was true,
		// only the preloaded interstitial or StartApp is tried. When it was false or absent, as on
		// the first visit, AppLovin is tried between those two.
		if (!prefs.getBoolean("startAppAdShown", false)) {
			if (prefs.getBoolean("show_interstitial", false)) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("show_interstitial", false);
				editor.commit();
				if (InterstitialAdHelper.isLoaded()) {
					// Loading right after showing prepares the next interstitial for a later
					// screen.
					InterstitialAdHelper.show();
					InterstitialAdHelper.load(this);
				} else if (startAppAd.isReady()) {
					startAppAd.loadAd();
					startAppAd.showAd();
				}
	
			} else {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("show_interstitial", true);
				editor.commit();
				if (InterstitialAdHelper.isLoaded()) {
					InterstitialAdHelper.show();
					InterstitialAdHelper.load(this);
				} else if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
					AppLovinInterstitialAd.show(this);
				} else if (startAppAd.isReady()) {
					startAppAd.loadAd();
					startAppAd.showAd();
				}
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("startAppAdShown", false);
			editor.commit();
		}
						
		// The buttons must be built before loadCategoryData tags them, and both must finish before
		// the animation thread starts indexing categoryButtons.
		type=getIntent().getStringExtra("type");
		buildCategoryButtons(type);
		loadCategoryData(type);
		new Thread(animationRunnable).start();
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);
		
		setupToolbar();
	}
	
	private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Category Screen");

        ActionBar actionBar = getSupportActionBar();
        // The up arrow sends android.R.id.home, which onOptionsItemSelected handles by finishing
        // this activity.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }
	@Override
	public ActionBar getSupportActionBar() {
		return super.getSupportActionBar();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
		super.onCreateSupportNavigateUpTaskStack(builder);
	}
								
	private void loadCategoryData(String type) {
		// The name and count arrays are indexed by button position, so their entries must line up
		// with the button-name array used in buildCategoryButtons.
		categoryNames = getResources().getStringArray(R.array.Stickers_categories);
		stickerCounts = getResources().getIntArray(R.array.no_of_stickers);

		/*
		 * Assign a tag to each button. 
		 * Tag will show its position. 
		 */
		for(int i=0;i<categoryCount;i++){
			categoryButtons[i].setTag(i);
		}
	}

	private void buildCategoryButtons(String type) {
		// Each entry is a prefix from which applyButtonDrawables builds the button's drawable
		// names; the array length sets how many buttons are made.
		String[] categories = getResources().getStringArray(R.array.Stickers_categories_layoutbutton_names);
		categoryCount = categories.length;
		categoryButtons = new ImageButton[categoryCount];

		LinearLayout layout = (LinearLayout) findViewById(R.id.buttons_container);

		for (int i = 0; i < categoryCount; i++) {
			categoryButtons[i] = new ImageButton(this);
			// Buttons start invisible so the animation handler can reveal them one at a time.
			categoryButtons[i].setVisibility(View.INVISIBLE);
			categoryButtons[i].setOnClickListener(this);
			categoryButtons[i].setBackgroundColor(Color.TRANSPARENT);
			categoryButtons[i].setId(nextButtonId);
			nextButtonId++;
			applyButtonDrawables(categoryButtons[i], categories[i],i);
			layout.addView(categoryButtons[i]);
		}
	}	
	
	public void applyButtonDrawables(ImageButton button, String name,int pos) {
		// For a name "x" this looks up the drawables "x_button_normal" and "x_button_hover";
		// getIdentifier returns 0 when one is missing, and getDrawable then throws
		// Resources.NotFoundException.
		int normalId = getResources().getIdentifier(name + "_button_normal",
				"drawable", getPackageName());
		int pressedId = getResources().getIdentifier(name + "_button_hover",
				"drawable", getPackageName());


		// mutate gives these drawables their own state, so changes to them do not affect other
		// uses of the same resources.
		Drawable normalBitmap = getResources().getDrawable(normalId).mutate();
		Drawable pressedBitmap = getResources().getDrawable(pressedId).mutate();

		// StateListDrawable uses the first state that matches, so the pressed state is added
		// before the enabled one; the other way round, a pressed button, which is also enabled,
		// would never show its pressed image.
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed },
				pressedBitmap);
		drawable.addState(new int[] { android.R.attr.state_enabled },
				normalBitmap);
		button.setImageDrawable(drawable);
		
	}

	@Override
	public void onClick(View v) {
		Log.d("check",""+v.getId());
		// Ids 1 to 5 open the sticker grid for that button, id 6 opens the codes grid, and any
		// other id is ignored.
		switch (v.getId()) {
		case 1:	openStickerGrid(v);break;
		case 2:	openStickerGrid(v);break;
		case 3:	openStickerGrid(v);break;
		case 4:	openStickerGrid(v);break;
		case 5:	openStickerGrid(v);break;
		case 6:
		{
			startActivity(new Intent(LineStickersScreen.this, LineCodesStickersGrid.class));
			break;
		}
			

		default:break;
		}
	}
	
	private void openStickerGrid(View v) {
		Intent stickerIntent = new Intent(this, LineShareStickerFragmentActivity.class);
		stickerIntent.putExtra("type", "stickers");
		// The tag is the button's Integer position, converted through a string to index the name
		// and count arrays; the count travels as a string extra named "number".
		stickerIntent.putExtra("category", categoryNames[Integer.valueOf(v.getTag().toString())]);
		stickerIntent.putExtra("number", "" + stickerCounts[Integer.valueOf(v.getTag().toString())]);
		startActivity(stickerIntent);
	}

	@Override
	protected void onChildTitleChanged(Activity childActivity, CharSequence title) {
		super.onChildTitleChanged(childActivity, title);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
}
