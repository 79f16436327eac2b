package com.qihoo.update;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qihoo.ApkInstaller;
import com.qihoo.e.AppContext;
import com.qihoo.e.j;
import com.qihoo.product.ApkUpdateInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateEngine implements com.qihoo.b.f{
	private static UpdateEngine g;


	static
	{
		// The single shared instance returned by a().
		g = new UpdateEngine();
	}


	private String c = "UpdateEngine";

	k d;


	Handler e;
	Handler b;
	HandlerThread a;


	private List f;
	private int h;

	public UpdateEngine()
	{
		d = new k(this);
		e = new Handler(Looper.getMainLooper());
		f = new ArrayList();
	}




	public static UpdateEngine a()
	{
		return g;
	}



	/**
	 * Must be called before requests are added.
	 * @param context
	 */
	public void init(Context context)
	{
		AppContext.a(context.getApplicationContext());
		// a(String, c) asserts that this thread exists; a(Context, int) posts to b without
		// checking, so init must come first.
		a = new HandlerThread("query-update-info");
		a.start();
		b = new Handler(a.getLooper());

	}




	/**
	 * Adds a query request.
	 * @param productNumber in market
	 * @param callBack result
	 * @return the id of the new request
	 */
	public int a(String productNumber, c callBack) 
	{
		j.a(this.a != null, "please call UpdateEngine.init()");
		h req = new h();
		req.d = productNumber;
		// Ids start at 0 and grow by one per request, e.g. the third request gets 2.
		req.c = this.h ++;
		req.a = callBack;

		this.f.add(req);
		return req.c;
	}



	/**
	 * start query product info
	 * @param context
	 * @param reqId
	 */
	public void a(Context context, int reqId)
	{
		h r = null;
		// An unknown id is ignored silently.
		if((this.f != null) && (this.f.size() > 0))
		{
			Iterator it = this.f.iterator();
			while(it.hasNext())
			{
				r = (h) it.next();
				if(r.c == reqId)
				{
					a(r);
					return;
				}
			}
		}
	}


	/**
	 * Removes the request with the given id.
	 * @param reqId
	 */
	public void a(int reqId) {
		h r = null;
		if((this.f != null) && (this.f.size() > 0))
		{
			Iterator it = this.f.iterator();
			while(it.hasNext())
			{
				r = (h) it.next();
				if(r.c == reqId)
				{
					break;
				}else
				{
					r = null;
				}
			}
		}
		if(r != null)
		{
			// Clearing the callback first makes b(h) false, so a query already posted for this
			// request skips its callback.
			r.a = null;
			this.f.remove(r);
		}
		
	}

	private void a(h r)
	{
		j.b(r != null);
		if(r != null)
		{
			// The array is passed on so the callback can set its first element.
			b.post(new e(this, r, new Boolean[] {false}));
		}
	}


	

	// Runs on the query thread: hands the result to the request's callback or passes the first update info on.
	void a( h r, Boolean[] terminated)
	{
		// A result of 2 ends handling, with a second callback call if terminated[0] was set; any
		// other result needs at least one entry in r.f.
		j.a("UpdateEngine", r.d + ": onQueryUpdateInfoSucess");
		if (2 == r.a.a(r, terminated))
		{
			if (terminated[0])
			{
				r.a.a(false, 2, r, null);
			}
			return;
		}
		else
		{
			d.a(r.f.get(0));
		}
	}



	@Override
	public void a(com.qihoo.b.a.a downloadInfo) {
	}

	@Override
	public void a(com.qihoo.b.a.a downloadInfo, boolean changed) {
		j.a(c , "onDownloadChange "+ downloadInfo.status+" "+downloadInfo.url+" "+downloadInfo.path+" "+downloadInfo.versionName);
		// Only finished downloads with status 200 go further.
		if(downloadInfo == null || downloadInfo.status != 200 || !downloadInfo.finished ){
			return;
		}
		// Type 1 goes to the installer; other types are ignored.
		switch (downloadInfo.type) {

			case 1:
				ApkInstaller.a().a(AppContext.a(), downloadInfo);
				break;
			default:
				break;
		}
		
	}



	/**
	 * A request counts as live while it still has a callback.
	 */
	final boolean b(h r)
	{
		return (r != null) && (r.a != null);
	}

	public boolean a(ApkUpdateInfo info) {
		return d.a(info);
	}

}
