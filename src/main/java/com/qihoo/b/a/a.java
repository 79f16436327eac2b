package com.qihoo.b.a;

/** A download. */
public class a {
	public int c; // the type: 1 is an apk
	public boolean l; // finished
	public String m; // the version name
	public int o; // the status: 200 when downloaded
	public String t; // the file's path
	public String u; // the address
}
