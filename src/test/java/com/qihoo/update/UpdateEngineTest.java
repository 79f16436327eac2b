package com.qihoo.update;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.qihoo.product.ApkUpdateInfo;
import com.sdk.samples.BuildConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateEngineTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	final Application app = RuntimeEnvironment.getApplication();
	final UpdateEngine engine = UpdateEngine.a();
	final List<Object> calls = new ArrayList<>();

	/** Records its calls; the query's answers the given value. */
	final c callback(int answer) {
		return new c() {
			public int a(h request, Boolean[] terminated) {
				calls.addAll(Arrays.asList(request, terminated[0]));
				return answer;
			}

			public void a(boolean ok, int code, h request, Object data) {
				calls.addAll(Arrays.asList(ok, code, request, data));
			}
		};
	}

	void query(String service, int answer) {
		System.setProperty("qihoo.update.service", service);
		engine.init(app);
		engine.a(app, engine.a("shop", callback(answer)));
		shadowOf(engine.a.getLooper()).idle();
	}

	@Test
	public void newerUpdateIsDownloadedAndInstalled() throws Exception {
		File apk = dir.newFile();
		Files.writeString(apk.toPath(), "apk");
		Files.writeString(dir.newFile("shop").toPath(), "[{\"versionCode\": " + (BuildConfig.VERSION_CODE + 1)
				+ ", \"versionName\": \"2.0\", \"downloadUrl\": \"" + apk.toURI() + "\"}]");
		query(dir.getRoot().toURI().toString(), 0);
		assertEquals(false, calls.get(1));
		ApkUpdateInfo info = ((h) calls.get(0)).f.get(0);
		assertEquals("2.0", info.versionName);

		Intent install = null;
		for (int waited = 0; install == null && waited < 100; waited++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("apk", Files.readString(new File(install.getData().getPath()).toPath()));

		info.versionCode = BuildConfig.VERSION_CODE;
		assertFalse(engine.a(info));
	}

	@Test
	public void failedQueryTerminatesAndAStoppingCallbackGetsTheFailure() {
		query(dir.getRoot().toURI() + "missing/", 2);
		assertEquals(Arrays.asList(calls.get(0), true, false, 2, calls.get(0), null), calls);
	}

	@Test
	public void removedRequestNeverRunsAndAnEngineWithoutInitRefusesRequests() {
		engine.init(app);
		int id = engine.a("shop", callback(2));
		engine.a(id);
		engine.a(app, id);
		shadowOf(engine.a.getLooper()).idle();
		assertTrue(calls.isEmpty());

		Exception refused = assertThrows(IllegalStateException.class, () -> new UpdateEngine().a("shop", callback(2)));
		assertEquals("please call UpdateEngine.init()", refused.getMessage());
	}
}
