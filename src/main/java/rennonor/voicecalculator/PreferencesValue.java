/*
 * Static helpers that read and write single values in the application's default SharedPreferences,
 * keyed by the caller's string. Every setter opens an editor, puts one value and calls commit,
 * which writes synchronously before returning. Getters return "", false or 0 when the key is
 * absent. None of the helpers use PREF_NAME; all of them take the Context only to reach the
 * default preferences file.
 */
package rennonor.voicecalculator;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferencesValue {
	public static final String PREF_NAME = "MConnect";
	/**
	 * Key under which Normal stores its bracket state: 1 after an opening bracket and 0 after a
	 * closing one.
	 */
	public static final String BRACKET = "BRACKET";

	/**
	 * value is a boxed Float, so passing null throws NullPointerException when putFloat unboxes
	 * it.
	 */
	public static void setSelectItem(String key, Float value, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public static void setSelectInt(String key, int value, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setradioItem(String key, String value, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getradioItem(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Reads the same kind of string entry that setradioItem and setSelectItemName write, with
		// "" when the key is missing.
		String value = preferences.getString(key, "");
		return value;
	}

	
	public static void setbooleanItem(String key, boolean value, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * Stores the given value as passed, like setbooleanItem; the name does not force false.
	 */
	public static void setbooleanOff(String key, boolean value, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * Stores the given value as passed; the name does not force true.
	 */
	public static void setbooleanOn(String key, boolean value, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	
	public static boolean getbooleanItem(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean value = preferences.getBoolean(key, false);
		return value;
	}
	/**
	 * Same lookup as getbooleanItem, returning false when the key is missing.
	 */
	public static boolean getbooleanOff(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean value = preferences.getBoolean(key, false);
		return value;
	}
	/**
	 * Same lookup as getbooleanItem; the name does not change the default, which is still false.
	 */
	public static boolean getbooleanOn(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean value = preferences.getBoolean(key, false);
		return value;
	}

	public static float getSelectItem(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		float value = preferences.getFloat(key, 0);
		return value;
	}

	public static int getSelectInt(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A key that was never written reads as 0, which Normal also uses for a closed bracket.
		int value = preferences.getInt(key, 0);
		return value;
	}

	public static String getSelectItemName(String key, Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String value = preferences.getString(key, "");
		return value;

	}

	public static void setSelectItemName(String key, String value,
			Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
        editor.commit();
	}

}
