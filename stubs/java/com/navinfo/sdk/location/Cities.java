// Stand-in helper: nearest city (within 100 km) from the cities of navinfo-poi.json.
package com.navinfo.sdk.location;

import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Cities {
	private static JSONArray list;

	static String nearest(double lat, double lon) {
		if (list == null) {
			try {
				list = new JSONObject(new Scanner(Cities.class.getResourceAsStream("/navinfo-poi.json"),
						"UTF-8").useDelimiter("\\A").next()).getJSONArray("cities");
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		}
		String best = null;
		double min = 100000;
		for (int i = 0; i < list.length(); i++) {
			JSONObject c = list.optJSONObject(i);
			double la = Math.toRadians(c.optDouble("lat")), dLa = la - Math.toRadians(lat);
			double dLo = Math.toRadians(c.optDouble("lon") - lon);
			double h = Math.pow(Math.sin(dLa / 2), 2)
					+ Math.cos(la) * Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(dLo / 2), 2);
			double d = 2 * 6371000 * Math.asin(Math.sqrt(h));
			if (d < min) {
				min = d;
				best = c.optString("name");
			}
		}
		return best;
	}
}
