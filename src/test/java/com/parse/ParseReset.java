package com.parse;

/** Test helper: Parse keeps its plugins in statics, so each test's Application starts from none. */
public class ParseReset {
	public static void reset() {
		Parse.destroy();
	}
}
