/*
 * Boots a MIDlet in MicroEmulator's Headless runner inside the test JVM, waits for conditions
 * under a ten-second limit, and reads or writes private fields by name through reflection.
 */
package com.fenverel;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.microemu.app.Headless;

/**
 * Starts a MIDlet in MicroEmulator's Headless, in this JVM, and reaches into the objects it makes.
 */
public final class Emulator {

	public static void start(String midlet, String jad) {
		// Runs on a resizable 400 by 240 device; when a descriptor path is given, it is passed as
		// --propertiesjad.
		Headless.main(jad == null
				? new String[] { "--appclassloader", "system", "--resizableDevice", "400", "240", midlet }
				: new String[] { "--appclassloader", "system", "--resizableDevice", "400", "240", midlet,
						"--propertiesjad", jad });
	}

	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// The condition is checked before any sleep, so one that is already true returns at once;
		// after that it is polled every 20 ms.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) {
		try {
			return (T) field(owner.getClass(), name).get(owner);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void set(Object owner, String name, Object value) {
		try {
			field(owner.getClass(), name).set(owner, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Field field(Class<?> type, String name) {
		// Climbs from the runtime class through its superclasses, so fields declared in a base
		// class are found too; the nearest declaration wins.
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		// A name found in no class fails at once instead of returning null.
		throw new IllegalArgumentException(name);
	}
}
