/*
 * Copies the database asset named by a string resource into the app's databases directory, then
 * opens Main and finishes. If the copy throws an IOException, it finishes without opening Main.
 */
package com.vg.droidspell.lib.activity;

import android.content.Intent;
import android.os.Bundle;

import com.vg.droidspell.R;
import com.vg.lib.util.AssetFileUtils;

import java.io.IOException;

public class Splash extends ABSActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final String dbName = getString(R.string.setting_database_name);

		try {
			AssetFileUtils.copyFile(this, dbName, getApplicationInfo().dataDir
					+ "/databases/" + dbName);

			Intent intent = new Intent(this, Main.class);
			startActivity(intent);

			finish();
		} catch (IOException e) {
			finish();
		}
	}
}
