package com.qihoo.update;

import com.qihoo.product.ApkUpdateInfo;

import java.util.List;

/**
 * A query request.
 */
public class h {

	/** the callback */
	public c a;

	/** the id */
	public int c;

	/** the product number in market */
	public String d;

	/** the updates found */
	public List<ApkUpdateInfo> f;
}
