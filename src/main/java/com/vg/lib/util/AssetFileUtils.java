package com.vg.lib.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetFileUtils {

	/**
	 * Copies an asset to a file, making the file's folder when it is not there.
	 * @param context The application context.
	 * @param assetFile The asset's name.
	 * @param path The file to write.
	 * @throws IOException When the asset can't be read or the file can't be written.
	 */
	public static void copyFile(Context context, String assetFile, String path) throws IOException {
		File folder = new File(path).getParentFile();
		if (folder != null && !folder.isDirectory() && !folder.mkdirs())
			throw new IOException("cannot make " + folder);

		InputStream in = context.getAssets().open(assetFile);
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) > 0) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}
}
