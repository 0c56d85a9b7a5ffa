package cn.garrenix.jtbang;

/**
 * Attributes read by the JTB preferences (declare-styleable JTBPreference in attrs.xml).
 * Index 0 is the hint, index 1 the icon.
 */
public class PreferenceStyleables {
	public static final int[] JTBPreference = R.styleable.JTBPreference;
}
