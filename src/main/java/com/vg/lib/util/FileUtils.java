package com.vg.lib.util;

import java.io.File;

public class FileUtils {

	/**
	 * Deletes this given file and all its sub-files and sub-directories if it is a directory.
	 * @param path A path to a file to delete.
	 * @return True if the given file and all its sub-files and sub-directories if it is a directory were successfully deleted.
	 */
	public static boolean deleteRecursive(File path) {
		if (path == null) throw new IllegalArgumentException("path cannot be null");
		
		// A path that does not exist counts as already deleted.
		if (!path.exists()) return true;
		_deleteRecursive(path);
		// The result comes from this existence check, not from the helper's return value.
		return !path.exists();
	}

	/* Assumes the given path is not null. */
	private static boolean _deleteRecursive(File path) {
		boolean ret = true;
		if (path.isDirectory()) {
			File[] files = path.listFiles();
			// null when the folder cannot be listed: it cannot be emptied either
			if (files == null) return false;
			for (File f : files) {
				// The && short-circuits, so once one child fails, the remaining children are not
				// attempted.
				ret = ret && deleteRecursive(f);
			}
		}
		
		return ret && path.delete();
	}
}
