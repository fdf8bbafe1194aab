package in.driveby.offroad.utils;

/**
 * Async calls to the backend API through a standard client that can be reused
 * across the application.
 */

public class ApiClient {
	private static com.b.a.a.a_2 api = new com.b.a.a.a_2();

	private static String buildUrl(String urlIncremental) {
		return "http://www.trailguide.example/api/" + urlIncremental;
	}

	public static void get(String urlIncremental, com.b.a.a.k handler, com.b.a.a.f params) {
		api.a(buildUrl(urlIncremental), handler, params);
	}

}
