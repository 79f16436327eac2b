/*
 * Calls the held task's follow-up when its check on that task passes, then clears one of its
 * fields.
 */
package com.qihoo.update;

class g implements Runnable
{
	final e a;

	g(e task)
	{
		this.a = task;
	}

	@Override
	public void run()
	{
		if (this.a.c.b(this.a.a))
		{
			this.a.c.a(this.a.a, this.a.b);
			this.a.a.a = null;
		}
	}
}
