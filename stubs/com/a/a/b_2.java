package com.a.a;

import android.content.Context;

/**
 * Stand-in for the session start of an outside service's SDK that can't be had
 * (BaseActivity.onCreate calls it with the API key): it starts no session, so every activity
 * starts without that service.
 */
public class b_2 {

	public static void a(Context context, String apiKey) {
	}
}
