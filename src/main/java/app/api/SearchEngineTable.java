package app.api;

import java.util.Random;

public final class SearchEngineTable {

	public static final String defaultEngine = Cve.fuM.kKs("", "");

	public static final String[] engines = new String[]{Cve.fuM.kKs("", ""),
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
		new Random(engines.length);
	}
}
