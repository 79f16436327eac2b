package com.sdk.samples;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.hardware.Camera;
import android.os.*;
import android.view.*;
import android.webkit.*;

import com.alipay.apmobilesecuritysdk.g.b;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mireto.app.wxapi.*;
import com.sdk.samples.guide.GuideActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	static MainActivity start(String url) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("startUrl", url)).setup().get();
	}

	static WebView web(MainActivity shell) {
		return (WebView) shell.root.getChildAt(1);
	}

	static WebViewClient pages(MainActivity shell) {
		return shadowOf(web(shell)).getWebViewClient();
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Checks the activity that was started last and gives its startUrl. */
	static String started(Activity from, Class<?> activity) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("startUrl");
	}

	@Test
	public void launcherOpensGuideOnFirstStartThenMainUntilItsFirstPageFinishes() {
		Activity first = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		idle(900);
		assertNull(shadowOf(first).getNextStartedActivity());
		idle(100);
		started(first, GuideActivity.class);
		assertTrue(first.isFinishing());

		Activity later = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		idle(1000);
		MainActivity shell = start(started(later, MainActivity.class));
		assertFalse(later.isFinishing());
		pages(shell).onPageFinished(web(shell), Config.HOSTURL);
		assertTrue(later.isFinishing());
	}

	@Test
	public void guideButtonOpensTheMall() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		((ViewGroup) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals(Config.HOSTURL, started(guide, MainActivity.class));
		assertTrue(guide.isFinishing());
	}

	@Test
	public void webShellTitleBackAndScanButtons() {
		MainActivity shell = start(Config.HOSTURL);
		WebView web = web(shell);
		assertSame(shell.titlebar, shell.root.getChildAt(0));
		assertEquals(Config.HOSTURL, shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Shoes - Mall - Home");
		assertEquals("Shoes", shell.tvTitle.getText().toString());

		String item = "http://www.mall.example/item";
		shadowOf(web).pushEntryToHistory(Config.HOSTURL);
		shadowOf(web).pushEntryToHistory(item);
		pages(shell).onPageStarted(web, item, null);
		assertEquals(View.VISIBLE, shell.btnBack.getVisibility());
		shell.btnBack.performClick();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		pages(shell).onPageStarted(web, Config.HOSTURL, null);
		assertEquals(View.GONE, shell.btnBack.getVisibility());
		assertFalse(shell.isFinishing());
		shell.btnBack.performClick();
		assertTrue(shell.isFinishing());

		shell.findViewById(R.id.btn_sys).performClick();
		started(shell, QrCodeActivity.class);
	}

	@Test
	public void loginCookieIsSavedAndSetOnTheNextStart() {
		MainActivity shell = start(Config.HOSTURL);
		SharedPreferences info = shell.getSharedPreferences("Info", 0);
		CookieManager cookies = CookieManager.getInstance();
		cookies.setCookie(Config.HOSTURL, "sid=1");
		pages(shell).onPageFinished(web(shell), Config.HOSTURL);
		assertFalse(info.contains("cookie"));

		cookies.setCookie(Config.HOSTURL, "login_name=bob");
		pages(shell).onPageFinished(web(shell), Config.HOSTURL);
		String saved = info.getString("cookie", "");
		assertTrue(saved.contains("login_name=bob"));
		cookies.removeAllCookies(null);
		start(Config.HOSTURL);
		assertEquals(saved, cookies.getCookie(Config.HOSTURL));
	}

	@Test
	public void backKeyOnHomePageExitsOnSecondPressWithinTwoSeconds() {
		MainActivity shell = start(Config.HOSTURL);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		shell.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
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
		for (int waited = 0; ran.size() < 6 && waited < 100; waited++) {
			Thread.sleep(50);
		}
		Object worker = ran.get(1);
		assertNotSame(Thread.currentThread(), worker);
		assertEquals(Arrays.asList(0, worker, 1, worker, 2, worker), ran);
	}

	@Test
	public void scanOpensTheLinkOfAFrameWithACode() throws Exception {
		QrCodeActivity scanner = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
		SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		ShadowCamera camera = shadowOf(scanner.camera);
		Camera.Size size = scanner.camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		camera.invokePreviewCallback(frame);
		assertNull(shadowOf(scanner).getNextStartedActivity());

		String link = "http://www.mall.example/item?id=7";
		BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size.width, size.height);
		for (int i = 0; i < size.width * size.height; i++) {
			frame[i] = (byte) (code.get(i % size.width, i / size.width) ? 0 : 255);
		}
		camera.invokePreviewCallback(frame);
		assertEquals(link, started(scanner, MainActivity.class));
		assertTrue(scanner.isFinishing());
		assertTrue(camera.isReleased());
	}

	/** Delivers the reply as WeChat does; gives the broadcast that it makes. */
	static Intent reply(Class<? extends Activity> entry, BaseResp resp) {
		Application app = RuntimeEnvironment.getApplication();
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = entry.getName();
		args.token = "com.tencent.mm.openapi.token";
		args.bundle = new Bundle();
		resp.toBundle(args.bundle);
		MMessageActV2.send(app, args);
		Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", args.token);
		assertTrue(Robolectric.buildActivity(entry, intent).setup().get().isFinishing());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.get(sent.size() - 1);
	}

	@Test
	public void weChatLoginAndShareRepliesAreBroadcast() {
		SendAuth.Resp login = new SendAuth.Resp();
		login.code = "c0de";
		login.errStr = "ok";
		Intent sent = reply(WXEntryActivity.class, login);
		assertEquals("com.mireto.app.weixinshare", sent.getAction());
		assertEquals("1 ok c0de", sent.getIntExtra("type", 0) + " " + sent.getStringExtra("msg") + " " + sent.getStringExtra("code"));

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
		assertEquals("com.mireto.app.weixinpay", sent.getAction());
		assertEquals(-2, sent.getIntExtra("errCode", 0));
	}
}
