package com.qihoo.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.qihoo.e.e_2;
import com.qihoo.e.j;
import com.qihoo.product.ApkUpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the apk of an update that is newer than the installed app, and reports it to the listener.
 */
class k
{
	final com.qihoo.b.f a;

	k(com.qihoo.b.f listener)
	{
		this.a = listener;
	}

	/**
	 * @return whether the update is newer and its download started
	 */
	boolean a(final ApkUpdateInfo info)
	{
		Context context = e_2.a();
		try
		{
			if (info.versionCode <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode)
			{
				return false;
			}
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			return false;
		}
		// the app's folder on external storage, which the system installer can read
		final File apk = new File(context.getExternalFilesDir(null), context.getPackageName() + "-" + info.versionName + ".apk");
		new Thread("download-update")
		{
			@Override
			public void run()
			{
				final com.qihoo.b.a.a done = new com.qihoo.b.a.a();
				try
				{
					a(new URL(info.downloadUrl).openStream(), new FileOutputStream(apk));
				}
				catch (IOException ex)
				{
					j.a("UpdateEngine", "download failed: " + ex);
					return;
				}
				done.o = 200;
				done.l = true;
				done.c = 1;
				done.u = info.downloadUrl;
				done.t = apk.getPath();
				done.m = info.versionName;
				new Handler(Looper.getMainLooper()).post(new Runnable()
				{
					@Override
					public void run()
					{
						a.a(done, true);
					}
				});
			}
		}.start();
		return true;
	}

	/** Copies in to out, and closes both. */
	static void a(InputStream in, OutputStream out) throws IOException
	{
		try
		{
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; )
			{
				out.write(buffer, 0, n);
			}
		}
		finally
		{
			in.close();
			out.close();
		}
	}
}
