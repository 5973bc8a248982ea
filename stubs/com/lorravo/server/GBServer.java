// Stand-in for the SDK's servers, which can't be had here: sign-in keeps accounts in
// memory, billing answers unpaid, and statistics print and keep each report.
package com.lorravo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GBServer {
	public static final List<String> reports = new ArrayList<String>();
	public static boolean paid; // only a test sets it
	private static final Map<String, String> passwords = new LinkedHashMap<String, String>();

	public static void report(String line) {
		System.out.println("GBServer: " + line);
		reports.add(line);
	}

	// The first sign-in registers the email; the user id is its place among the emails.
	public static String login(String email, String password) {
		if (!passwords.containsKey(email)) passwords.put(email, password);
		if (!passwords.get(email).equals(password)) return null;
		return String.valueOf(10000 + new ArrayList<String>(passwords.keySet()).indexOf(email));
	}

	public static boolean pay(Object order) {
		report("pay " + order);
		return paid;
	}
}
