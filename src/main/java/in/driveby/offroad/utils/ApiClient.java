package in.driveby.offroad.utils;

/**
 * Async calls to the backend API through a standard client that can be reused
 * across the application.
 */

public class ApiClient {
	private static com.loopj.android.http.AsyncHttpClient api = new com.loopj.android.http.AsyncHttpClient();
	// The client holds a handler only weakly once its request is done, so the latest one of each URL is kept here until its answer has come.
	private static java.util.Map<String, com.loopj.android.http.AsyncHttpResponseHandler> handlers = new java.util.HashMap<String, com.loopj.android.http.AsyncHttpResponseHandler>();

	private static String buildUrl(String urlIncremental) {
		return "http://www.trailguide.example/api/" + urlIncremental;
	}

	public static void get(String urlIncremental, com.loopj.android.http.RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler handler) {
		handlers.put(urlIncremental, handler);
		api.get(buildUrl(urlIncremental), params, handler);
	}

}
