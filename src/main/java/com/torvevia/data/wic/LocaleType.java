package com.torvevia.data.wic;

public class LocaleType {

	/**
	 * languageCode must not be null. Only the prefix is checked and the match is case-sensitive:
	 * "FRA" gives "fr", but "fr" falls through to "en". Both "ZH" and "CH" give "zh", and "JP"
	 * gives "ja".
	 */
	public static String getLocale(String languageCode) {

		String locale = "";
		if (languageCode.startsWith("FR")) // Convert French
		{
			locale = "fr";
		} else if (languageCode.startsWith("DE")) // Convert German
		{
			locale = "de";
		} else if (languageCode.startsWith("IT")) // Convert Italian
		{
			locale = "it";
		} else if (languageCode.startsWith("ES")) // Convert Spanish
		{
			locale = "es";
		} else if (languageCode.startsWith("NL")) // Convert Dutch
		{
			locale = "nl";
		} else if (languageCode.startsWith("JP")) // Convert Japanese
		{
			locale = "ja";
		} else if (languageCode.startsWith("ZH")) // Convert Chinese
		{
			locale = "zh";
		} else if (languageCode.startsWith("CH")) // Convert Chinese
		{
			locale = "zh";
		} else if (languageCode.startsWith("KO")) // Convert Korean
		{
			locale = "ko";
		} else if (languageCode.startsWith("SV")) // Convert Swedish
		{
			locale = "sv";
		} else if (languageCode.startsWith("PT")) // Convert Portuguese
		{
			locale = "pt";
		} else // Default to English
		{
			locale = "en";
		}
		return locale;
	}

}
