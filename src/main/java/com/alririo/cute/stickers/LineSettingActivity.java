/*
 * Builds a settings screen from a preference XML resource and loads a banner ad. Every preference
 * click goes through one listener that branches on the key. The checkbox is forced off on the
 * first launch and its state is written inversely into a "disableLink" flag. Other entries open an
 * email chooser, the store page for this package, or LineWebActivity.
 */
package com.alririo.cute.stickers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LineSettingActivity extends PreferenceActivity implements
		Preference.OnPreferenceClickListener {

	private AdView adView;

	private SharedPreferences preferences;

	@Override
	protected Object clone() throws CloneNotSupportedException {

		return super.clone();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
		// Preferences are loaded first, and then the content view is replaced with the ad layout
		// that holds the banner.
		setContentView(R.layout.ad_layout);
		adView = (AdView) findViewById(R.id.ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		{

			// The default of false means this branch runs only on the first launch. After that the
			// flag stays true.
			boolean firsttime = preferences.getBoolean("firsttimestatus", false);

			if (!firsttime) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("firsttimestatus", true);
				// commit writes synchronously, so the flag is stored before the checkbox is
				// changed.
				editor.commit();

				CheckBoxPreference cbp = (CheckBoxPreference) findPreference("checkbox_preference");
				// This unchecks the box on the first launch regardless of any default in the XML.
				cbp.setChecked(false);
			}

		}

		// All four listeners are set on the activity itself, so each key must match a branch in
		// onPreferenceClick to have any effect.
		findPreference("checkbox_preference")
				.setOnPreferenceClickListener(this);
		findPreference("prefcontactus").setOnPreferenceClickListener(this);
		findPreference("prefrateus").setOnPreferenceClickListener(this);
		findPreference("prefpolicy").setOnPreferenceClickListener(this);

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String pref = preference.getKey();

		if (pref.equals("checkbox_preference")) {

			// By the time this listener runs, the checkbox has already stored its new state.
			// Checking it therefore stores disableLink false, and unchecking it stores true.
			if (preferences.getBoolean("checkbox_preference", false)) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("disableLink", false);
				editor.commit();
			} else {

				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("disableLink", true);
				editor.commit();
			}

		} else if (pref.equals("prefcontactus")) {
			sendFeedbackEmail();
		} else if (pref.equals("prefrateus")) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + getPackageName()));
			startActivity(browserIntent);
		} else if (pref.equals("prefpolicy")) {
			Intent intent = new Intent(this, LineWebActivity.class);
			startActivity(intent);
		}

		// Returning false lets the preference's default click handling continue after these
		// actions.
		return false;
	}

	private void sendFeedbackEmail() {

		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser toward apps that handle email.
		emailIntent.setType("message/rfc822");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "feedback@apps.example" });// the email address of
		// the recipient
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				"Feedback for " + getString(R.string.app_name));// the subject
		// of the
		// email.
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");// the text that should be
		// present in the
		// email body
		startActivity(Intent.createChooser(emailIntent, "Choose"));
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
