/*
 * Shows a screen whose WebView renders the HTML held in the about_content string resource.
 */
package com.vg.droidspell.lib.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.vg.droidspell.R;

public class About extends ABSActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		// The resource text is loaded as HTML with UTF-8 encoding.
		String aboutContent = this.getString(R.string.about_content);
		WebView wv = (WebView)findViewById(R.id.webview);
		wv.loadData(aboutContent, "text/html", "UTF-8");
	}
}
