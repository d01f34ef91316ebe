package com.cylaza.sdk.utils;

import android.content.Context;

/**
 * Turns a "R.type.name" string into that resource's id in the package of the stored context.
 */
public class ResourceUtil {
	private static Context _context;

	public static void setContext(Context context) {
		_context = context;
	}

	public static int getResourceId(String name) {
		String[] parts = name.split("\\.");
		return _context.getResources().getIdentifier(parts[2], parts[1], _context.getPackageName());
	}
}
