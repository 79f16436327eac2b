package com.qihoo.update;

import android.content.Context;
import android.content.pm.PackageManager;

import com.qihoo.e.AppContext;
import com.qihoo.e.j;
import com.qihoo.product.ApkUpdateInfo;

import java.io.*;
import java.net.URL;

/** Downloads updates newer than the app; tells the listener. */
class k {
	final com.qihoo.b.f listener;

	k(com.qihoo.b.f listener) {
		this.listener = listener;
	}

	/** @return whether the update is newer and its download started */
	boolean a(final ApkUpdateInfo info) {
		Context context = AppContext.a();
		try {
			// Only a strictly greater versionCode counts; an equal or lower one returns false and
			// downloads nothing.
			if (info.versionCode <= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode) {
				return false;
			}
		} catch (PackageManager.NameNotFoundException ex) {
			return false;
		}
		// external storage: the installer can read it
		final File apk = new File(context.getExternalFilesDir(null), context.getPackageName() + "-" + info.versionName + ".apk");
		// The download runs on its own thread, so this returns true before it ends.
		new Thread("download-update") {
			@Override
			public void run() {
				com.qihoo.b.a.a done = new com.qihoo.b.a.a();
				try {
					a(new URL(info.downloadUrl).openStream(), new FileOutputStream(apk));
				} catch (IOException ex) {
					j.a("UpdateEngine", "download failed: " + ex);
					// On failure the listener is never called, and a partial file may remain.
					return;
				}
				done.status = 200;
				done.finished = true;
				done.type = 1;
				done.url = info.downloadUrl;
				done.path = apk.getPath();
				done.versionName = info.versionName;
				// The listener runs on the download thread, not the main thread.
				listener.a(done, true);
			}
		}.start();
		return true;
	}

	/** Copies in to out and closes both. */
	static void a(InputStream in, OutputStream out) throws IOException {
		// Both streams are closed even when a read or write throws.
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
