/*
 * Adds a title bar to the APICloud external activity by moving the web content view it creates
 * under the root of the "top" layout. The saved cookie is restored at creation and saved again
 * after a page finishes loading, if it contains login_name. The back button is hidden on the home
 * URL; there the back key instead needs two presses within two seconds to exit. Finishing a page
 * load or being destroyed also finishes the launcher activity held by XAppUtil.
 */
package com.sdk.samples;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvatra.AutoUpdate;
import com.elvatra.UICheckUpdateCallback;
import com.uzmap.pkg.openapi.ExternalActivity;
import com.uzmap.pkg.openapi.WebViewProvider;
import com.uzmap.pkg.uzcore.UZCoreUtil;

public class MainActivity extends ExternalActivity {
    protected ImageView btnBack;
    protected TextView tvTitle;
    protected LinearLayout root;
    protected FrameLayout titlebar;
    private WebViewProvider provider;
    private static boolean isExit = false;

    SharedPreferences.Editor editor;

    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("Info", Context.MODE_PRIVATE);
        editor = sp.edit();
        // Restores the last saved cookie for the host URL, or an empty string if none has been
        // saved.
        UZCoreUtil.setCookie(Config.HOSTURL, sp.getString("cookie", ""));
        // Takes the first child of the content frame, the view set up by the superclass's
        // onCreate, before setContentView replaces it.
        view = getWindow().getDecorView().findViewById(android.R.id.content);
        view = ((ViewGroup) view).getChildAt(0);
        super.setContentView(R.layout.top);
        initView();
        // setContentView has already taken this view out of the content frame, so it can be added
        // under root; initView must run first so that root is set.
        root.addView(view);
        root.setBackgroundResource(R.color.bgColor);
        AutoUpdate.uiUpdateAction(this, new UICheckUpdateCallback() {
            @Override
            public void onCheckComplete() {

            }
        });
    }

    @Override
    protected void onPageStarted(final WebViewProvider provider, String url, Bitmap favicon) {
        super.onPageStarted(provider, url, favicon);
        this.provider = provider;

        // This is an exact string match, so the host URL with any extra parameters counts as an
        // inner page and shows the back button.
        if (TextUtils.equals(url, Config.HOSTURL)){
            btnBack.setVisibility(View.GONE);
        }else {
            btnBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The back button steps through the web history first and finishes the activity only when
     * there is none; provider stays null until the first page starts.
     */
    public void onClick(View view){
        if (view.getId() == R.id.btn_sys){
            startActivity(new Intent(this, QrCodeActivity.class));
        }else if (view.getId() == R.id.btn_back){
            if (provider != null && provider.canGoBack()){
                provider.goBack();
            }else {
                finish();
            }
        }
    }

    @Override
    protected void onReceivedTitle(WebViewProvider provider, String pageTitle) {
        super.onReceivedTitle(provider, pageTitle);
        String title = pageTitle;
        if (!TextUtils.isEmpty(pageTitle)) {
            // Keeps the text before the first hyphen, so "Shop - Home" becomes "Shop"; empty or
            // null titles are set unchanged.
            title = pageTitle.split("-")[0].trim();
        }
        tvTitle.setText(title);
    }

    @Override
    protected void onPageFinished(WebViewProvider provider, String url) {
        // Finishes the launcher once the first page is shown; later calls do nothing because the
        // reference has been cleared.
        XAppUtil.temActivityFinish();
        String cookie = UZCoreUtil.getCookie(Config.HOSTURL);
        // Only cookies containing login_name are saved, so a cookie without it never overwrites a
        // saved login.
        if (!TextUtils.isEmpty(cookie) && cookie.contains("login_name")){

            editor.putString("cookie", cookie);
            editor.commit();
        }
    }

    private void initView(){
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        root = findViewById(R.id.root);
        titlebar = findViewById(R.id.titlebar);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        XAppUtil.temActivityFinish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // On the home page the back key goes to the exit prompt and false is returned without
        // calling super; on other pages the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && btnBack.getVisibility() == View.GONE) {
            exit();
        }
        else {
            ret = super.onKeyDown(keyCode, event); //处理其他事件
        }
        return ret;
    }

    private void exit()
    {
        // isExit is static, so the two-second window is shared by all instances; the delayed
        // message on mHandler resets it.
        if(!isExit)
        {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        }else
        {
            finish();
        }
    }

    /**
     * This handler is created during construction on the UI thread, so it uses the main looper and
     * the reset runs there.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };
}
