package com.qihoo.product;

/**
 * One update of a product, as the update service gives it.
 */
public class ApkUpdateInfo {

	public int versionCode;

	public String versionName;

	/** where the apk is downloaded from */
	public String downloadUrl;
}
