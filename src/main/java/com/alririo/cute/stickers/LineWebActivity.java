/*
 * Shows a fixed privacy-policy page in a JavaScript-enabled WebView and keeps any links the user
 * follows inside that same view.
 */
package com.alririo.cute.stickers;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LineWebActivity extends AppCompatActivity {
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_activity);
		
		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new InAppWebViewClient());
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.loadUrl("http://policy-site.example/2017/03/privacy-policy-facebook-ads-privacy.html");
	}
	
	@Override
	protected void onApplyThemeResource(Resources.Theme theme, int resId, boolean first) {

		super.onApplyThemeResource(theme, resId, first);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private class InAppWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url){
		   // Loading the URL here and returning true tells the WebView the navigation is handled,
		   // so links open in this view instead of an external browser.
		   view.loadUrl(url);
		   return true;
		}
	}
}
