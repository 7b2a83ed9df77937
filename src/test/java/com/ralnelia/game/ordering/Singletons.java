/*
 * Walks the static fields of a fixed list of classes plus any names passed in, using reflection,
 * and resets them. Collections and maps are emptied in place, and other non-final references are
 * set to null. Primitives, strings, and final fields that are neither collections nor maps keep
 * their values.
 */
package com.ralnelia.game.ordering;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Robolectric gives each test a new application, while the game's singletons keep the first
 * one's context: reset() drops them (and empties the stand-ins' records) before each test.
 */
public final class Singletons {

	private static final String[] CLASSES = {
			"com.ralnelia.game.ordering.main.TSPreference",
			"com.ralnelia.game.ordering.util.TSBitmapFactory",
			"com.ralnelia.game.ordering.util.SoundManager",
			"com.ralnelia.game.ordering.util.TSVoicePlayer",
			"com.ralnelia.game.ordering.database.TSSentenceDB",
			"com.ralnelia.game.ordering.database.TSStageDB",
			"com.ralnelia.game.ordering.view.TSLanguageSelDialog",
			"com.ralnelia.inappbilling.ItemStoreManager",
			"com.ralnelia.inappbilling.samsung.SamsungClient",
	};

	public static void reset(String... moreClasses) throws Exception {
		clear(CLASSES);
		// Extra names let a test reset classes that the fixed list does not include.
		clear(moreClasses);
	}

	private static void clear(String[] classNames) throws Exception {
		for (String name : classNames) {
			// Class.forName throws if a listed class is missing, which fails the test's setup.
			for (Field field : Class.forName(name).getDeclaredFields()) {
				int modifiers = field.getModifiers();
				Class<?> type = field.getType();
				// Primitive and String fields are left alone, so constants of those types survive.
				if (!Modifier.isStatic(modifiers) || type.isPrimitive() || type == String.class) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(null);
				// Final collections can't be reassigned, so they are emptied instead; non-final
				// collections are emptied too and keep their object.
				if (value instanceof Collection) {
					((Collection<?>) value).clear();
				} else if (value instanceof Map) {
					((Map<?, ?>) value).clear();
				} else if (!Modifier.isFinal(modifiers)) {
					// Only non-final fields can be nulled, so the field stops holding an object
					// from an earlier test.
					field.set(null, null);
				}
			}
		}
	}
}
