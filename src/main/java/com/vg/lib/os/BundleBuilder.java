/*
 * Each put writes into the one Bundle and returns the builder, so calls chain; bundle() returns
 * that same Bundle, so later puts still change it.
 */
package com.vg.lib.os;

import android.os.Bundle;

/**
 * Builds a Bundle with chained calls.
 */
public final class BundleBuilder {
	private final Bundle bundle = new Bundle();

	public static BundleBuilder create() {
		return new BundleBuilder();
	}

	public BundleBuilder putString(String key, String value) {
		bundle.putString(key, value);
		return this;
	}

	public BundleBuilder putInt(String key, int value) {
		bundle.putInt(key, value);
		return this;
	}

	public Bundle bundle() {
		return bundle;
	}
}
