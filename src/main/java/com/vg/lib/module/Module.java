package com.vg.lib.module;

import android.os.Bundle;

public interface Module {
	/**
	 * Returns module information
	 */
	public static final ModuleInfo INFO = new ModuleInfo() {};

	/**
	 * Called when module is loaded into memory
	 */
	public void load(Bundle in_Arguments);

	/**
	 * Called when module is unloaded from memory
	 */
	public void unLoad();
}
