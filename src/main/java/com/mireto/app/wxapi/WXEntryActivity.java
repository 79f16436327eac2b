/*
 * Receives WeChat SDK callbacks and passes each response on to the rest of the app. onCreate and
 * onNewIntent both hand the current intent to the SDK, which then calls onResp. The result goes
 * out as a broadcast with the action "<package>.weixinshare" that only this package can receive,
 * and then the activity finishes.
 */
package com.mireto.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.uzmap.pkg.uzmodules.uzWx.utils.Util;

/**
 * Wechat callback entry
 * 
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXEntryActivity";
	
    private IWXAPI api;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, Util.getAppId(getApplicationContext()), false);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent in step with the intent being handled when
		// an existing instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
        
	}
 
	@Override
	public void onReq(BaseReq req) {
	}


	@Override
	public void onResp(BaseResp response) {
		Intent intent = new Intent();
		intent.putExtra("errCode", response.errCode);
		intent.putExtra("type", response.getType());
		intent.putExtra("msg", response.errStr);
		// Only auth responses are cast to SendAuth.Resp to add the "code" extra, because other
		// response types would fail the cast.
		if (response.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
			intent.putExtra("code", ((SendAuth.Resp)response).code);
		}
		
		intent.setAction(getPackageName() + ".weixinshare");
		// Restricting the broadcast to this package keeps other apps from receiving the error code
		// or the auth code.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		
		Log.v(TAG, "发送返回");
		// No layout is set here, so the activity closes as soon as the response has been
		// forwarded.
		finish();
	}

}
