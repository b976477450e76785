package com.vg.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ApplicationInfoUtils {

	public static final class MetaData {
		private static Bundle packageMetaData = null;
		
		/**
		 * Gets the integer value of the application meta-data with the provided name.
		 * @param context The application context.
		 * @param name The meta-data name.
		 * @param defaultValue A default meta value to be used if none is found.
		 * @return The found integer or the provided default value.
		 */
		public static int getIntegerMeta(Context context, String name, int defaultValue) {
			if (context == null) throw new IllegalArgumentException("context cannot be null.");
			if (name == null) throw new IllegalArgumentException("name cannot be null.");

			Bundle data = getPackageMetaData(context);
			Object ret;
			// Both a missing Bundle and a missing key leave the default unchanged.
			if (data != null && (ret = data.get(name)) != null) {
				try {
					// A value of another stored type fails the cast and is ignored, so the default
					// is returned.
					defaultValue = (Integer) ret;
				} catch (ClassCastException e) {}
			}
			
			return defaultValue;
		}

		/**
		 * Gets the float value of the application meta-data with the provided name.
		 * @param context The application context.
		 * @param name The meta-data name.
		 * @param defaultValue A default meta value to be used if none is found.
		 * @return The found float or the provided default value.
		 */
		public static float getFloatMeta(Context context, String name, float defaultValue) {
			if (context == null) throw new IllegalArgumentException("context cannot be null.");
			if (name == null) throw new IllegalArgumentException("name cannot be null.");

			Bundle data = getPackageMetaData(context);
			Object ret;
			if (data != null && (ret = data.get(name)) != null) {
				try {
					// A value stored as an Integer is not converted; the cast fails and the
					// default is returned.
					defaultValue = (Float) ret;
				} catch (ClassCastException e) {}
			}
			
			return defaultValue;
		}

		/**
		 * Gets the boolean value of the application meta-data with the provided name.
		 * @param context The application context.
		 * @param name The meta-data name.
		 * @param defaultValue A default meta value to be used if none is found.
		 * @return The found boolean or the provided default value.
		 */
		public static boolean getBooleanMeta(Context context, String name, boolean defaultValue) {
			if (context == null) throw new IllegalArgumentException("context cannot be null.");
			if (name == null) throw new IllegalArgumentException("name cannot be null.");

			Bundle data = getPackageMetaData(context);
			Object ret;
			if (data != null && (ret = data.get(name)) != null) {
				try {
					defaultValue = (Boolean) ret;
				} catch (ClassCastException e) {}
			}
			
			return defaultValue;
		}

		/**
		 * Gets the string value of the application meta-data with the provided name.
		 * @param context The application context.
		 * @param name The meta-data name.
		 * @param defaultValue A default meta value to be used if none is found.
		 * @return The found string or the provided default value.
		 */
		public static String getStringMeta(Context context, String name, String defaultValue) {
			if (context == null) throw new IllegalArgumentException("context cannot be null.");
			if (name == null) throw new IllegalArgumentException("name cannot be null.");

			Bundle data = getPackageMetaData(context);
			Object ret;
			if (data != null && (ret = data.get(name)) != null) {
				try {
					defaultValue = (String) ret;
				} catch (ClassCastException e) {}
			}
			
			return defaultValue;
		}

		public static Bundle getPackageMetaData(Context context) {
			if (context == null) throw new IllegalArgumentException("context cannot be null.");

			ApplicationInfo applicationInfo = getApplicationInfo(context);
			// The first non-null metaData is cached in a static field and returned for every later
			// context. If no meta-data exists, nothing is cached and it is looked up again on each
			// call. A failed lookup returns null even when a cached Bundle exists.
			return (applicationInfo == null ? null : packageMetaData != null ? packageMetaData : (packageMetaData = applicationInfo.metaData));
		}
		
		private static ApplicationInfo getApplicationInfo(Context context) {
			if (context == null) throw new IllegalArgumentException("context cannot be null.");
			
			ApplicationInfo applicationInfo = null;
			try {
				// An unknown package name yields null, so the getters fall back to their defaults
				// instead of throwing.
				applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {}
			
			return applicationInfo;
		}
	}
}
