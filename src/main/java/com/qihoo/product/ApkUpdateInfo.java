package com.qihoo.product;

/** One update of a product. */
public class ApkUpdateInfo {

	/**
	 * Compared with the installed app's versionCode; only a greater one is downloaded.
	 */
	public int versionCode;

	public String versionName;

	public String downloadUrl;
}
