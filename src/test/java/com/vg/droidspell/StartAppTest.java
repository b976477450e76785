/*
 * Checks a first launch: there is no databases folder before Splash is set up, the settings
 * database file exists afterwards, and Splash then starts Main. Main is built from that same
 * intent.
 */
package com.vg.droidspell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vg.droidspell.lib.activity.Main;
import com.vg.droidspell.lib.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its launcher does: the launcher activity, then the screen that it opens.
 * Prints the screen it reached and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Android keeps an app's databases in a databases folder under its data folder; the file
		// name comes from setting_database_name.
		File db = new File(app.getApplicationInfo().dataDir, "databases/" + app.getString(R.string.setting_database_name));
		assertFalse("a new install has no databases folder", db.getParentFile().exists());
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertTrue("database copied into place", db.isFile());

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(Main.class, next).setup().get();
		System.out.println("Reached screen: " + screen.getClass().getSimpleName());

		View root = screen.getWindow().getDecorView();
		// The native graphics mode set on the class gives the decor view a real size and real
		// pixels; a zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
