package com.mobile.a2zpay.ksgold;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends the portal's GET requests. When the system property "ksgold.server" is set (for example
 * http://127.0.0.1:8086), every request goes to that server with the URL's path and query.
 */
public class CustomHttpClient {

	public static String executeHttpGet(String url) throws Exception {
		URL requestUrl = new URL(url);
		String server = System.getProperty("ksgold.server");
		if (server != null && !server.equals("")) {
			requestUrl = new URL(server + requestUrl.getFile());
		}
		HttpURLConnection conn = (HttpURLConnection) requestUrl.openConnection();
		// A stalled connect or read throws after 30 seconds.
		conn.setConnectTimeout(30000);
		conn.setReadTimeout(30000);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				conn.getInputStream(), "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String line;
		while ((line = in.readLine()) != null) {
			// Lines are rejoined with \n only, without a trailing newline.
			if (sb.length() > 0) {
				sb.append("\n");
			}
			sb.append(line);
		}
		in.close();
		conn.disconnect();
		return sb.toString();
	}
}
