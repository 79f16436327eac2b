package com.qihoo.update;

/** The callback of a request. */
public interface c {

	/**
	 * The query is done.
	 * @return 2 to stop there; else the first update found is passed on
	 */
	int a(h request, Boolean[] terminated);

	/** The result. */
	void a(boolean ok, int code, h request, Object data);
}
