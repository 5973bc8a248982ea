/*
 * Pins the StringUtil validation rules that GBSdkAPI relies on.
 */
package com.lorravo.sdk.util;

import org.junit.Test;

import static com.lorravo.sdk.util.StringUtil.*;
import static org.junit.Assert.assertTrue;

public class StringUtilTest {

	@Test
	public void rules() {
		assertTrue(isEmail("a.b@test.com") && !isEmail("a@b") && !isEmail(null));
		assertTrue(checkPassword("abc_12") && checkPassword("abcdef123456"));
		assertTrue(!checkPassword("abc12") && !checkPassword("abc-123"));
		// checkDigit accepts the empty string, which is why pay calls checkNothing before it.
		assertTrue(checkDigit("0123") && !checkDigit("12a") && checkDigit(""));
		assertTrue(checkNothing("") && checkNothing(null) && !checkNothing(" "));
	}
}
