/*
 * Receives the WeChat SDK's response and, for a login, runs the token, profile and server-login
 * requests through LoginHandler messages. Shared fields carry each step's result to the next one.
 * TokenCallback fills openId and accessToken, ProfileCallback fills nickname, headImgUrl and
 * unionId, and submitLogin reads them. Other flag values either finish the activity or open the
 * lottery result.
 */
package com.melvavan.ziyouhui.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.LotteryResultActivity;
import com.melvavan.ziyouhui.activity.setting.CouponsActivity;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	final private int requestCode = 0x21020001;

	/**
	 * Message codes that match LoginHandler's switch. Only msgFetchToken is sent from this class;
	 * the callbacks send 2, 1 and 4 as literal values.
	 */
	final private int msgLogin = 1;
	final private int msgFetchUserInfo = 2;
	final private int msgFetchToken = 3;
	final private int msgShowDialog = 4;

	private IWXAPI wxApi;


	/**
	 * Written by the network callbacks and read by later steps, so each field must be set before
	 * the message that uses it is sent.
	 */
	String openId;
	String accessToken;
	String nickname;
	String headImgUrl;
	String unionId;

	/**
	 * Opens the lottery result for the current raffle ID, then finishes this activity so it does
	 * not stay behind the new one.
	 */
	private void openLotteryResult() {
		Intent intent = new Intent(WXEntryActivity.this,
				LotteryResultActivity.class);
		intent.putExtra("raffleID", AppState.getRaffleId());
		startActivity(intent);
		finish();
	}

	/**
	 * Exchanges the one-time authorization code for an access token using the authorization_code
	 * grant. TokenCallback handles the reply.
	 */
	void requestAccessToken(String openCode) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appid", "YOUR_WX_APP_ID");
		params.put("secret", "YOUR_WX_APP_SECRET");
		params.put("code", openCode);
		params.put("grant_type", "authorization_code");
		HttpUtilsBase.httpPost(AppState.weixinAccessTokenUrl, params,
				new TokenCallback(this));
	}

	void requestUserInfo(String openId, String accessToken) {
		String url = "https://api.weixin.qq.com/sns/userinfo";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("access_token", accessToken);
		params.put("openid", openId);
		HttpUtilsBase.httpPost(url, params, new ProfileCallback(this));
	}

	/**
	 * Created while the activity is constructed, so it binds to that thread's looper. All chain
	 * steps run on that thread, which lets showCouponDialog work with views.
	 */
	final Handler handler = new LoginHandler(this);


	void showCouponDialog() {
		try {
			final WXEntryActivity self = this;
			LayoutInflater inflater = LayoutInflater.from(self);
			View v = inflater.inflate(R.layout.daijinquan_dialog, null);

			TextView txtClose = (TextView) v.findViewById(R.id.textClose);
			TextView txtToUse = (TextView) v.findViewById(R.id.textGo);
			TextView txtMsg = (TextView) v.findViewById(R.id.textMsg);
			// The coupon amount is appended to the end of the resource text, not substituted into
			// a placeholder.
			String msgFormat = getString(R.string.daijinquan_msg);
			msgFormat += AppState.getCouponAmt();
			txtMsg.setText(msgFormat);

			final AlertDialog dialog = new AlertDialog.Builder(self).create();
			dialog.setView(v);

			// Each button dismisses the dialog and finishes the activity. The use button opens the
			// coupon list first.
			txtClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					finish();
				}
			});

			txtToUse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					openCoupons();
					finish();
				}
			});

			dialog.setOnCancelListener(new DialogCancelListener(this));

			dialog.show();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void openCoupons() {
		Intent intent = new Intent(this, CouponsActivity.class);
		this.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);
		try {
			wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
			// Hands the launching intent to the SDK, which then calls onResp or onReq on this
			// activity.
			wxApi.handleIntent(getIntent(), this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		try {
			// Any non-zero errCode finishes the activity without further work.
			if (resp.errCode == 0) {

				if ("1".equals(AppState2.loginFlag)) {
					// A response that is not a SendAuth.Resp throws here. The exception is only
					// printed, and the activity stays open.
					SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
					String code = sendAuthResp.code;
					handler.sendMessage(handler.obtainMessage(msgFetchToken,
							code));
				}
				else if("2".equals(AppState2.loginFlag)){
					// Flags 2 and 3 restore loginFlag to AppState2.lastShareChannel before acting.
					AppState2.loginFlag = AppState2.lastShareChannel;
					EventBus.getDefault().post("AnimGold");
					finish();
				}  
				else if("3".equals(AppState2.loginFlag)){
					AppState2.loginFlag = AppState2.lastShareChannel;
					openLotteryResult();
				}
                else {
					finish();
				}
			} else {
				finish();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
