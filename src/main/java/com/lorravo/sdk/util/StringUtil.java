/*
 * Static validators that compile a regex on each call and require the whole string to match; of
 * the regex checks, only the email one turns null and empty input into false before matching.
 */
package com.lorravo.sdk.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static boolean isEmail(String aEmail) {
		boolean isEmail = false;
		if (aEmail != null && !"".equals(aEmail)) {
			Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
			Matcher m = p.matcher(aEmail);
			isEmail = m.matches();
		}
		return isEmail;
	}

	public static boolean checkPassword(String password) {
		Pattern pattern = Pattern.compile("[0-9a-zA-Z_]{6,12}");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	public static boolean checkDigit(String digitStr) {
		// The star quantifier lets an empty string return true, while null input throws.
		Pattern p = Pattern.compile("[0-9]*");
		Matcher m = p.matcher(digitStr);
		return m.matches();
	}

	public static boolean checkNothing(String str) {
		return str == null || "".equals(str);
	}
}
