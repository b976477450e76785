package com.vg.lib.module;

/**
 * Values run from -20 for HIGHEST to 20 for LOWEST. A smaller number marks a module to load
 * earlier.
 */
public final class ModuleWeight {
	/**
	 * The highest weight for modules to be loaded first
	 */
	public static final int HIGHEST = -20;
	
	public static final int HIGH = -10;
	
	/**
	 * Default weight for modules if none supplied
	 */
	public static final int NORMAL = 0;
	
	/**
	 * Module weight to use if wanting the module to be loaded second
	 */
	public static final int LOW = 10;
	
	/**
	 * Module weight below all other modules, to use as a last resort
	 */
	public static final int LOWEST = 20;
	
}
