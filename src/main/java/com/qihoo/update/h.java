package com.qihoo.update;

import com.qihoo.product.ApkUpdateInfo;

import java.util.List;

/** A query request. */
public class h {
	public c a; // the callback
	public int c; // the id
	public String d; // the product number in market
	/**
	 * Set by e; stays unset if the fetch or the array parse fails.
	 */
	public List<ApkUpdateInfo> f; // the updates found
}
