/*
 * Keeps one shared instance that opens the system package installer on a download's file. The flag
 * starts it as a new task, which Android requires when the context is not an activity.
 */
package com.qihoo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class ApkInstaller {

	private static final ApkInstaller a = new ApkInstaller();

	public static ApkInstaller a() {
		return a;
	}

	/** Opens the system installer on the downloaded apk. */
	public void a(Context context, com.qihoo.b.a.a downloadInfo) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(downloadInfo.path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
