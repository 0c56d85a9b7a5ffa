package cn.garrenix.jtbang.net;

import java.util.regex.Pattern;

/**
 * Checks the format of e-mail and cellphone input (register, profile).
 */
public class Validator {
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	/**
	 * Mainland cellphone numbers: 11 digits starting with 1.
	 */
	private static final Pattern CELLPHONE = Pattern.compile("^1[0-9]{10}$");

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isCellphone(String text) {
		return text != null && CELLPHONE.matcher(text).matches();
	}
}
