package com.vg.lib.module;

/**
 * Used for easly defining module information and hints
 */
public abstract class ModuleInfo {
	/**
	 * Modules with the highest weight are loaded first
	 * @see ModuleWeight
	 */
	public int weight = ModuleWeight.NORMAL;
	/**
	 * The module's name to identify it
	 */
	public String name= "";
	/**
	 * A string that describes what the module does
	 */
	public String description = "";
	/**
	 * The module version
	 */
	public int version = 0;
	/**
	 * A list of dependencies which must be loaded as well
	 */
	public Class<? extends Module> [] dependencies = new Class[0];
}
