/*
 * Holds two static string tables, a letters string and a colors array, both filled by Cve.fuM.kKs
 * calls when the class loads.
 */
package app.api;

import java.util.Random;

public final class SearchEngineTable {

	public static final String letters = Cve.fuM.kKs("", "");

	/**
	 * Each element comes from its own call, all made once in the static initializer; the array is
	 * public and its elements can be replaced by any caller.
	 */
	public static final String[] colors = new String[]{Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", ""),
			Cve.fuM.kKs("", "")};

	static {
		new Random(colors.length);
	}
}
