package com.qihoo.b.a;

/**
 * A download.
 */
public class a {

	/** the type: 1 is an apk */
	public int c;

	/** whether it is finished */
	public boolean l;

	/** the version name */
	public String m;

	/** the status: 200 when downloaded */
	public int o;

	/** the file's path */
	public String t;

	/** the address */
	public String u;
}
