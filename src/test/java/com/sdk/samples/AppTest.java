/*
 * Robolectric tests for the app's screens, the WeChat reply entry activities, a serial task queue
 * and the update engine, driven through activity hooks and Robolectric shadows. The static helpers
 * open a fully set-up activity, reach the shell's WebView and its client, advance the main
 * looper's clock, and read the "startUrl" of the activity started next. Update tests set the
 * system property qihoo.update.service to a temporary folder's file URI, so the query and download
 * read local files. They record every callback call in the calls list.
 */
package com.sdk.samples;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.*;
import android.webkit.*;

import com.alipay.apmobilesecuritysdk.g.b;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mireto.app.wxapi.*;
import com.qihoo.product.ApkUpdateInfo;
import com.qihoo.update.*;
import com.sdk.samples.guide.GuideActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * setup() runs create, start, post-create, resume and visible, so the returned activity is
	 * ready for clicks and key events.
	 */
	static <T extends Activity> T open(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	static MainActivity shell(String url) {
		return open(MainActivity.class, new Intent().putExtra("startUrl", url));
	}

	static WebView web(MainActivity shell) {
		// This assumes the shell's root holds the title bar at index 0 and the WebView at index 1,
		// as webShellTitleBackAndScanButtons checks.
		return (WebView) shell.root.getChildAt(1);
	}

	static WebViewClient pages(MainActivity shell) {
		return shadowOf(web(shell)).getWebViewClient();
	}

	static void idle(long millis) {
		// Runs main-looper tasks due within the span, so delayed posts up to that many
		// milliseconds fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String started(Activity from, Class<?> activity) {
		// Each call consumes one started intent, so repeated calls see successive starts. If
		// nothing was started, getComponent throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("startUrl");
	}

	@Test
	public void launcherOpensGuideOnFirstStartThenMainUntilItsFirstPageFinishes() {
		// Within one test, the first launcher start is expected to open the guide and finish. The
		// second opens the shell and stays until a shell page finishes.
		Activity first = open(LauncherActivity.class, null);
		idle(1000);
		started(first, GuideActivity.class);
		assertTrue(first.isFinishing());

		Activity later = open(LauncherActivity.class, null);
		idle(1000);
		// A separate shell is built from the launcher's extra, and its page finishing is expected
		// to close the launcher.
		MainActivity shell = shell(started(later, MainActivity.class));
		assertFalse(later.isFinishing());
		pages(shell).onPageFinished(web(shell), Config.HOSTURL);
		assertTrue(later.isFinishing());
	}

	@Test
	public void guideButtonOpensTheMall() {
		// The content view's first child is the guide page, and its child at index 1 is the start
		// button.
		GuideActivity guide = open(GuideActivity.class, null);
		((ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals(Config.HOSTURL, started(guide, MainActivity.class));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void webShellTitleBackAndScanButtons() {
		MainActivity shell = shell(Config.HOSTURL);
		WebView web = web(shell);
		assertSame(shell.titlebar, shell.root.getChildAt(0));
		assertEquals(Config.HOSTURL, shadowOf(web).getLastLoadedUrl());
		// Only the text before the first " - " should become the title: "Shoes - Mall - Home"
		// shows "Shoes".
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Shoes - Mall - Home");
		assertEquals("Shoes", shell.tvTitle.getText().toString());

		String item = "http://www.mall.example/item";
		// Expected: the back button shows on a page other than HOSTURL and goes back there. On
		// HOSTURL it is hidden, and a click finishes the shell.
		shadowOf(web).pushEntryToHistory(Config.HOSTURL);
		shadowOf(web).pushEntryToHistory(item);
		pages(shell).onPageStarted(web, item, null);
		assertEquals(View.VISIBLE, shell.btnBack.getVisibility());
		shell.btnBack.performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		pages(shell).onPageStarted(web, Config.HOSTURL, null);
		assertEquals(View.GONE, shell.btnBack.getVisibility());
		shell.btnBack.performClick();
		assertTrue(shell.isFinishing());

		shell.findViewById(R.id.btn_sys).performClick();
		started(shell, QrCodeActivity.class);
	}

	@Test
	public void loginCookieIsSavedAndSetOnTheNextStart() {
		MainActivity shell = shell(Config.HOSTURL);
		SharedPreferences info = shell.getSharedPreferences("Info", 0);
		CookieManager cookies = CookieManager.getInstance();
		cookies.setCookie(Config.HOSTURL, "sid=1");
		// A cookie string without login_name must not be stored. One with it is stored under
		// "cookie" in the "Info" preferences and set back into CookieManager by the next shell.
		pages(shell).onPageFinished(web(shell), Config.HOSTURL);
		assertFalse(info.contains("cookie"));

		cookies.setCookie(Config.HOSTURL, "login_name=bob");
		pages(shell).onPageFinished(web(shell), Config.HOSTURL);
		String saved = info.getString("cookie", "");
		assertTrue(saved.contains("login_name=bob"));
		// Clearing the store makes the final assertion pass only if the new shell restores the
		// saved string.
		cookies.removeAllCookies(null);
		shell(Config.HOSTURL);
		assertEquals(saved, cookies.getCookie(Config.HOSTURL));
	}

	@Test
	public void backKeyOnHomePageExitsOnSecondPressWithinTwoSeconds() {
		MainActivity shell = shell(Config.HOSTURL);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		shell.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// Advancing two full seconds makes the second press count as a new first press with its
		// own toast. Only the third press, with no time between, finishes the shell.
		idle(2000);
		shell.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(shell.isFinishing());
		shell.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(shell.isFinishing());
	}

	@Test
	public void taskQueueRunsTasksInOrderOnOneWorkerThread() throws Exception {
		List<Object> ran = new CopyOnWriteArrayList<>();
		// The latch holds every task until all three are queued, so the order checked comes from
		// the queue and not from submission timing.
		CountDownLatch added = new CountDownLatch(1);
		for (int i = 0; i < 3; i++) {
			int task = i;
			b.a().a(() -> {
				try {
					added.await();
				} catch (InterruptedException e) {
				}
				ran.addAll(Arrays.asList(task, Thread.currentThread()));
			});
		}
		added.countDown();
		// Polls up to 100 × 50 ms = 5 s for three tasks × two entries = 6 items.
		for (int waited = 0; ran.size() < 6 && waited < 100; waited++) {
			Thread.sleep(50);
		}
		Object worker = ran.get(1);
		assertNotSame(Thread.currentThread(), worker);
		// The same Thread after each task shows a single worker, and it is distinct from the test
		// thread.
		assertEquals(Arrays.asList(0, worker, 1, worker, 2, worker), ran);
	}

	@Test
	public void scanOpensTheLinkOfAFrameWithACode() throws Exception {
		QrCodeActivity scanner = open(QrCodeActivity.class, null);
		scanner.surfaceCreated(((SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0)).getHolder());
		ShadowCamera camera = shadowOf(scanner.camera);
		Camera.Size size = scanner.camera.getParameters().getPreviewSize();
		// An all-zero NV21 frame holds width × height luma bytes plus half as many chroma bytes;
		// 640×480 gives 460800. With nothing to decode, no activity may start.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		camera.invokePreviewCallback(frame);
		assertNull(shadowOf(scanner).getNextStartedActivity());

		String link = "http://www.mall.example/item?id=7";
		BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size.width, size.height);
		for (int i = 0; i < size.width * size.height; i++) {
			// Writes only the luma plane, row by row with x = i % width and y = i / width: 0
			// (dark) for set modules and 255 (light) otherwise.
			frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
		}
		camera.invokePreviewCallback(frame);
		assertEquals(link, started(scanner, MainActivity.class));
		assertTrue(scanner.isFinishing() && camera.isReleased());
	}

	/** Delivers the reply as WeChat does; gives the broadcast made. */
	Intent reply(Class<? extends Activity> entry, BaseResp resp) {
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = entry.getName();
		args.token = "com.tencent.mm.openapi.token";
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		MMessageActV2.send(app, args);
		// The test opens the recorded start intent itself with the token extra, and the entry
		// activity must finish at once after handling the reply.
		assertTrue(open(entry, shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token)).isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The reply is read from the last broadcast sent.
		return sent.get(sent.size() - 1);
	}

	@Test
	public void weChatLoginAndShareRepliesAreBroadcast() {
		SendAuth.Resp login = new SendAuth.Resp();
		login.code = "c0de";
		Intent sent = reply(WXEntryActivity.class, login);
		assertEquals("com.mireto.app.weixinshare", sent.getAction());
		// A login reply is expected as type 1 with the auth code. A share reply is type 2 with
		// errCode and no code.
		assertEquals("1 c0de", sent.getIntExtra("type", 0) + " " + sent.getStringExtra("code"));

		SendMessageToWX.Resp share = new SendMessageToWX.Resp();
		share.errCode = -2;
		sent = reply(WXEntryActivity.class, share);
		assertEquals("2 -2 false", sent.getIntExtra("type", 0) + " " + sent.getIntExtra("errCode", 0) + " " + sent.hasExtra("code"));
	}

	@Test
	public void weChatPayReplyIsBroadcast() {
		PayResp pay = new PayResp();
		pay.errCode = -2;
		Intent sent = reply(WXPayEntryActivity.class, pay);
		assertEquals("com.mireto.app.weixinpay -2", sent.getAction() + " " + sent.getIntExtra("errCode", 0));
	}

	final Application app = RuntimeEnvironment.getApplication();
	final UpdateEngine engine = UpdateEngine.a();
	final List<Object> calls = new ArrayList<>();

	c callback(int answer) {
		return new c() {
			public int a(h request, Boolean[] terminated) {
				// Records the request and the terminated flag when the query ends, then returns
				// the given answer; 2 asks to stop there, as c documents.
				calls.addAll(Arrays.asList(request, terminated[0]));
				return answer;
			}

			public void a(boolean ok, int code, h request, Object data) {
				calls.addAll(Arrays.asList(ok, code, request, data));
			}
		};
	}

	void query(String service, int id) {
		System.setProperty("qihoo.update.service", service);
		engine.a(app, id);
		// Idles every known looper so that work posted by the query runs before the assertions.
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
	}

	@Test
	public void newerUpdateIsDownloadedAndInstalled() throws Exception {
		File apk = dir.newFile();
		Files.writeString(apk.toPath(), "apk");
		// e builds the URL as the folder URI plus "shop", so this file is the answer. Its
		// versionCode is one above the app's, so k treats the update as newer.
		Files.writeString(dir.newFile("shop").toPath(), "[{\"versionCode\": " + (BuildConfig.VERSION_CODE + 1)
				+ ", \"versionName\": \"2.0\", \"downloadUrl\": \"" + apk.toURI() + "\"}]");
		engine.init(app);
		query(dir.getRoot().toURI().toString(), engine.a("shop", callback(0)));
		// calls[1] is the terminated flag, and false means the query succeeded.
		assertEquals(false, calls.get(1));
		ApkUpdateInfo info = ((h) calls.get(0)).f.get(0);
		assertEquals("2.0", info.versionName);

		Intent install = null;
		// The download runs on its own thread, so the test polls up to 5 s for the installer
		// intent.
		for (int waited = 0; install == null && waited < 100; waited++) {
			Thread.sleep(50);
			install = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("apk", Files.readString(new File(install.getData().getPath()).toPath()));

		// An update whose versionCode equals the app's must be refused.
		info.versionCode = BuildConfig.VERSION_CODE;
		assertFalse(engine.a(info));
	}

	@Test
	public void failedUpdateQueryTerminatesAndAStoppingCallbackGetsTheFailure() {
		engine.init(app);
		// The missing folder makes the query fail. The expected calls are the request with
		// terminated true, then a result of ok false, code 2, the same request and null data.
		query(dir.getRoot().toURI() + "missing/", engine.a("shop", callback(2)));
		assertEquals(Arrays.asList(calls.get(0), true, false, 2, calls.get(0), null), calls);
	}

	@Test
	public void removedUpdateRequestNeverRunsAndAnEngineWithoutInitRefusesRequests() {
		engine.init(app);
		int id = engine.a("shop", callback(2));
		engine.a(id);
		query(dir.getRoot().toURI().toString(), id);
		assertTrue(calls.isEmpty());

		// A fresh engine without init must refuse a request with IllegalStateException.
		Exception refused = assertThrows(IllegalStateException.class, () -> new UpdateEngine().a("shop", callback(2)));
		assertEquals("please call UpdateEngine.init()", refused.getMessage());
	}
}
