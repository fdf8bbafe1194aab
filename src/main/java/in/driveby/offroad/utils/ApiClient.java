package in.driveby.offroad.utils;

/**
 * Async calls to the backend API through a standard client that can be reused
 * across the application.
 */

public class ApiClient {
	private static com.loopj.android.http.AsyncHttpClient api = new com.loopj.android.http.AsyncHttpClient();

	private static String buildUrl(String urlIncremental) {
		return "http://www.trailguide.example/api/" + urlIncremental;
	}

	public static void get(String urlIncremental, com.loopj.android.http.RequestParams params, com.loopj.android.http.AsyncHttpResponseHandler handler) {
		api.get(buildUrl(urlIncremental), params, handler);
	}

}
