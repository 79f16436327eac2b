/*
 * Download listener; k passes each finished update download through the two-argument form.
 */
package com.qihoo.b;

public interface f {

	void a(com.qihoo.b.a.a downloadInfo);

	void a(com.qihoo.b.a.a downloadInfo, boolean changed);
}
