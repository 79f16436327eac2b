/*
 * Background task that fetches the update list for request a's product into a.f and then runs g.
 * The URL is the system property followed by the URL-encoded product, and the body must be a JSON
 * array of objects with versionCode, versionName and downloadUrl. Any failure is logged and sets
 * the shared flag b[0], and g runs in either case.
 */
package com.qihoo.update;

import com.qihoo.e.j;
import com.qihoo.product.ApkUpdateInfo;

import org.json.*;

import java.io.ByteArrayOutputStream;
import java.net.*;
import java.util.ArrayList;

/** Asks the update service (system property "qihoo.update.service" + product) for updates, then runs g. */
class e implements Runnable {
	final UpdateEngine c;
	final h a;
	final Boolean[] b;

	e(UpdateEngine engine, h request, Boolean[] terminated) {
		this.c = engine;
		this.a = request;
		this.b = terminated;
	}

	@Override
	public void run() {
		try {
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			k.a(new URL(System.getProperty("qihoo.update.service") + URLEncoder.encode(a.d, "UTF-8")).openStream(), answer);
			JSONArray updates = new JSONArray(answer.toString("UTF-8"));
			// A fresh list replaces any earlier one. If parsing fails partway, the entries already
			// added stay in it.
			a.f = new ArrayList<ApkUpdateInfo>();
			for (int i = 0; i < updates.length(); i++) {
				JSONObject update = updates.getJSONObject(i);
				ApkUpdateInfo info = new ApkUpdateInfo();
				info.versionCode = update.getInt("versionCode");
				info.versionName = update.getString("versionName");
				info.downloadUrl = update.getString("downloadUrl");
				a.f.add(info);
			}
		} catch (Exception ex) {
			j.a("UpdateEngine", a.d + ": query failed: " + ex);
			b[0] = true;
		}
		new g(this).run();
	}
}
