package com.alririo.cute.stickers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Shows a change log in an activity. Reads data from res/xml/changelog.xml.
 * Data is broken down in release elements which contain the text in change
 * elements.
 */
public class ChangeLogDialog {

	/**
	 * Kept for the whole lifetime of the dialog helper; used for package info, resources and
	 * building the dialog views.
	 */
	private Activity activity;


	/**
	 * Constructor
	 * 
	 * @param activity
	 *            the activity
	 */
	public ChangeLogDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Gets version name
	 * 
	 * @return version name
	 */
	private String getVersionName() {
		try {
			PackageInfo pi = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			return pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An empty name is used when the package lookup fails, so the title ends in a bare " v".
		return "";
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Reads all the content inside the release element.
	 * 
	 * @param parser
	 *            xml Resource Parser
	 * @return html content within the tag
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private String readRelease(XmlResourceParser parser)
			throws XmlPullParserException, IOException {
		// Called with the parser positioned on a release start tag. The version attribute becomes
		// the heading, and "null" is printed if the attribute is missing.
		String result = "<h1>Release: "
				+ parser.getAttributeValue(null, "version") + "</h1>";
		result += "<ul>";
		int eventType = parser.getEventType();

		// Loops until an end tag that is not </change>, which is the closing </release>. The end
		// tags of change elements are skipped.
		while ((eventType != XmlPullParser.END_TAG)
				|| parser.getName().equals("change")) {
			if (eventType == XmlPullParser.START_TAG
					&& parser.getName().equals("change")) {
				// Moves to the text event inside <change>. An empty change element makes getText()
				// return null here.
				eventType = parser.next();
				result += "<li>" + parser.getText() + "</li>";
			}
			eventType = parser.next();
		}
		result += "</ul>";
		return result;
	}

	/**
	 * Returns the basic styling that should be used when formatting the changelog
	 * 
	 * @return css stylesheet content
	 */
	private String getStyle() {
		String result = "<style type=\"text/css\">";
		result += "h1 { margin-left: 0px; font-size: 16pt; }";
		result += "li { margin-left: 0px; font-size: 12pt;}";
		result += "ul { padding-left: 30px;}";
		result += "</style>";
		return result;
	}

	/**
	 * Builds the full html content to display.
	 * 
	 * @param resourceId
	 *            the xml resource id of the change log file
	 * @return html content
	 */
	private String buildHtml(int resourceId, Resources res) {
		String html = "<html><head>" + getStyle() + "</head><body>";
		// Parse errors are only logged, so the HTML built up to that point is still returned and
		// the parser is always closed.
		XmlResourceParser xml = res.getXml(resourceId);
		int eventType;
		try {
			eventType = xml.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG
						&& xml.getName().equals("release")) {
					html += readRelease(xml);
				}
				eventType = xml.next();
			}
		} catch (XmlPullParserException e) {
			Log.e("ChangeLogDialog", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("ChangeLogDialog", e.getMessage(), e);
		} finally {
			xml.close();
		}
		html += "</body></html>";
		return html;
	}

	/**
	 * Shows change log dialog
	 */
	public void showChangeLog() {
		String packageName = activity.getPackageName(); 
		Resources resources = null;
		try {
			resources = activity.getPackageManager().getResourcesForApplication(packageName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// Both resources are looked up by name at run time. If one is missing, the id 0 that comes
		// back makes getString or getXml throw.
		int titleId = resources.getIdentifier("title_changelog", "string", packageName);
		String title =  resources.getString(titleId) + " v" + getVersionName();

		int changelogId =  resources.getIdentifier("changelog", "xml", packageName);
		String htmlResult = buildHtml(changelogId, resources);

		String close = resources.getString(R.string.changelog_close);

		// buildHtml always returns at least the html/head/body wrapper, so this branch can never
		// be reached.
		if (htmlResult.equals("")) {
			CharSequence text = "Could not load change log";
			int duration = Toast.LENGTH_SHORT;
			
			// create Toast message and display to screen
			Toast toast = Toast.makeText(activity, text, duration);
			toast.show();
		} else {
			
			WebView wv = new WebView(activity);
			wv.loadDataWithBaseURL(null, htmlResult, "text/html", "utf-8", null);

			
    	    //If android version  >3.0 the dialog will be styled (button are going to be flat etc.)
    	    AlertDialog.Builder alertDialogBuilder=null;
    	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    	    alertDialogBuilder = new AlertDialog.Builder(activity,android.R.style.Theme_Holo_Light_Panel);
    	     }
    	     else
    	     {
    	    	 alertDialogBuilder = new AlertDialog.Builder(activity);
    	     }
    	        // set change log title as the dialog box title
    			alertDialogBuilder.setTitle(title).setView(wv)
    	        .setPositiveButton(close, new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog,int id) {
    	           //dialog close if button clicked.
    					dialog.dismiss();
  					}});
  		    	    
        	    alertDialogBuilder.create().show();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
}
