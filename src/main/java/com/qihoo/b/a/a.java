package com.qihoo.b.a;

/** A download. */
public class a {
	public int type; // 1 is an apk
	public boolean finished;
	public String versionName;
	public int status; // 200 when downloaded
	/**
	 * The file the installer opens; k sets it to the downloaded apk.
	 */
	public String path;
	public String url;
}
