package com.vg.lib.module;

import android.os.Bundle;

/**
 * This class is a container data structure for each module in {@link ModuleManager}
 */
final class ModuleContainer {
	/**
	 * The module being contained
	 */
	public Module module;

	/**
	 * Contains an enumeration of arguments passed into the manager which
	 * will be used to initialize the module on first load.
	 */
	public Bundle loadArgs;

	/**
	 * The current module information, which is cached
	 */
	public ModuleInfo information;

	/**
	 * True if the module is currently loaded into memory
	 */
	public boolean isLoaded = false;
}
