package com.vg.lib.module;

import android.content.Context;
import android.os.Bundle;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Keeps the application's modules. Each module class is created and loaded once, however often
 * the screens ask for it, and every event goes to the loaded modules in {@link ModuleWeight}
 * order, smaller weights first.
 */
public final class ModuleManager {
	private static ModuleManager instance = null;

	private final Context applicationContext;

	private final ArrayList<ModuleContainer> containers = new ArrayList<ModuleContainer>();

	private ModuleManager(Context applicationContext) {
		this.applicationContext = applicationContext;
	}

	/**
	 * Returns the application's manager; a new application gets a new one.
	 */
	public static synchronized ModuleManager getInstance(Context context) {
		Context applicationContext = context.getApplicationContext();
		if (instance == null || instance.applicationContext != applicationContext) {
			instance = new ModuleManager(applicationContext);
		}
		return instance;
	}

	/**
	 * Creates the module and calls its load with the arguments, the first time only.
	 */
	public synchronized void load(Class<? extends Module> moduleClass, Bundle loadArgs) {
		if (find(moduleClass) != null)
			return;

		ModuleContainer container = new ModuleContainer();
		try {
			container.module = moduleClass.newInstance();
			container.information = (ModuleInfo) moduleClass.getField("INFO").get(null);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create module " + moduleClass.getName(), e);
		}
		container.loadArgs = loadArgs;
		container.module.load(loadArgs);
		container.isLoaded = true;

		containers.add(container);
		// The sort is stable: modules of equal weight keep their load order.
		Collections.sort(containers, new Comparator<ModuleContainer>() {
			@Override
			public int compare(ModuleContainer a, ModuleContainer b) {
				return a.information.weight - b.information.weight;
			}
		});
	}

	/**
	 * Returns the loaded module of this class, or null when it is not loaded.
	 */
	public synchronized <T extends Module> T get(Class<T> moduleClass) {
		ModuleContainer container = find(moduleClass);
		return container == null ? null : moduleClass.cast(container.module);
	}

	/**
	 * Calls, on each loaded module that has one, the public method named after the event that
	 * takes these arguments.
	 */
	public void invoke(String event, Object... args) {
		ModuleContainer[] loaded;
		synchronized (this) {
			loaded = containers.toArray(new ModuleContainer[containers.size()]);
		}
		for (ModuleContainer container : loaded) {
			Method method = findMethod(container.module.getClass(), event, args);
			if (method == null)
				continue;
			try {
				method.invoke(container.module, args);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException)
					throw (RuntimeException) e.getCause();
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private ModuleContainer find(Class<? extends Module> moduleClass) {
		for (ModuleContainer container : containers) {
			if (container.module.getClass() == moduleClass)
				return container;
		}
		return null;
	}

	private static Method findMethod(Class<?> moduleClass, String name, Object[] args) {
		for (Method method : moduleClass.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || types.length != args.length)
				continue;
			boolean fits = true;
			for (int i = 0; i < types.length && fits; i++) {
				Class<?> type = types[i].isPrimitive()
						? MethodType.methodType(types[i]).wrap().returnType() : types[i];
				fits = args[i] == null ? !types[i].isPrimitive() : type.isInstance(args[i]);
			}
			if (fits)
				return method;
		}
		return null;
	}
}
