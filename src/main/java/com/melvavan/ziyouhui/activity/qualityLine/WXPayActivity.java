/*
 * Prepares and launches a WeChat app payment for the travel order held in Constant. onCreate
 * reuses AppConfig.savedToken while no more than 7000 seconds have passed since
 * AppConfig.tokenTime, and otherwise asks for a new token. requestPrepayId then posts a JSON body
 * built by genProductArgs, which signs a package string with MD5 and the whole request with SHA-1.
 * genProductArgs keeps nonceStr and timeStamp in fields and copies package, timestamp and
 * signature into AppConfig. sendPayRequest reuses those fields together with prepayId, so it only
 * matches the prepay request after genProductArgs has run on the same instance.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.utils.MD5;
import com.melvavan.ziyouhui.utils.Tools;
import com.melvavan.ziyouhui.utils.Utils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 微信支付界面
 * 
 */
public class WXPayActivity extends Activity {
	/**
	 * Public and not assigned anywhere in this class, yet sendPayRequest sends and signs it, so it
	 * has to be set before that call.
	 */
	public String prepayId;
	private IWXAPI wxApi;
	/**
	 * Seconds since the epoch, set by genProductArgs and sent again as the PayReq timestamp.
	 */
	private long timeStamp;
	private String packageValue;
	private String nonceStr;


	/**
	 * Each pair is written raw as name=value& in list order, then the partner key is appended and
	 * the upper-cased MD5 digest becomes the sign, while the returned string URL-encodes the
	 * values instead. For [bank_type=WX, fee_type=1] the signed text is
	 * bank_type=WX&fee_type=1&key= followed by the key, and the result is
	 * bank_type=WX&fee_type=1&sign= followed by the digest. The caller's order decides the signed
	 * text.
	 */
	private String buildPackage(List<NameValuePair> params) {
		// 拼接参数和密钥，MD5后作为package的sign
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append("YOUR_PARTNER_KEY");
		String packageSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();

		return URLEncodedUtils.format(params, "utf-8") + "&sign=" + packageSign;
	}

	/**
	 * Builds the JSON body and POSTs it to AppConfig.prepayUrl with the token appended to the URL;
	 * the reply goes to a PrepayCallback bound to this activity.
	 */
	void requestPrepayId(String token) {

		String entity = genProductArgs();//获取要发送的数据

		System.out.println("++++++++++entity="+entity);

		RequestParams payParams = new RequestParams();
		try {
			// If the entity cannot be built, the stack trace is printed and the POST is still sent
			// without this body.
			payParams.setBodyEntity(new StringEntity(entity));// 发送一个JSON对象到指定的资源
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();

		}
		System.out.println("-----------------------prepayId-Token="+token);

		MyApplication.httpUtils.send(HttpMethod.POST, AppConfig.prepayUrl + token, payParams,
				new PrepayCallback(this));
	}

	/**
	 * Joins the pairs as name=value with & between them and no trailing &, then hashes the text
	 * with Utils.sha1; unlike buildPackage, no key is appended. The list must hold at least one
	 * pair, because the last pair is read at params.size() - 1.
	 */
	private String genSha1Sign(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size() - 1; i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append(params.get(params.size() - 1).getName());
		sb.append('=');
		sb.append(params.get(params.size() - 1).getValue());

		String appSign = Utils.sha1(sb.toString());
		Log.d("--------ziyouhui", "genSign, sha1 = " + appSign);
		return appSign;
	}



	/**
	 * Asks AppConfig.tokenUrl for a new token with GET; the TokenCallback built from this activity
	 * handles the reply.
	 */
	private void requestToken() {
		MyApplication.httpUtils.send(HttpMethod.GET, AppConfig.tokenUrl, new TokenCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initWxApi();//初始化微信支付API
		checkWxSupport();
		// 当取到的时间不是0的时候
		if (AppConfig.tokenTime != 0) {
			long currentThreadTimeMillis = System.currentTimeMillis() / 1000;
			System.out.println("--------------------------currentThreadTimeMillis="
					+ currentThreadTimeMillis);

			// tokenTime and the current time are both in seconds. With tokenTime 1000 and a
			// current time of 8001 the gap is 7001, which is over 7000, so the token is dropped
			// and fetched again; at 8000 the saved token is reused.
			if (currentThreadTimeMillis - AppConfig.tokenTime > 7000) {// 状态为有效期过期
				// Reset to 0 so that, until a new time is stored, the next onCreate also takes the
				// request-token branch.
				AppConfig.tokenTime = 0L;
				// Token过期，重新请求Token
				requestToken();
			} else {
				System.out.println("--------------已有token");
				requestPrepayId(AppConfig.savedToken);// 获取预支付id
			}
			// 当状态为无效的，即当取到的值为0此时
		} else {
			requestToken();// 第一次进请求Token
		}

	}

	private void initWxApi() {
		// The same app id is used for the API, its registration, the prepay JSON and the PayReq.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
	}

	private void checkWxSupport() {
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		if (wxSdkVersion >= 570425345) {
		}
	}

	// 生成获取prepayid的请求参数
	private String genProductArgs() {
		JSONObject json = new JSONObject();

		try {
			json.put("appid", "YOUR_WX_APP_ID");
			String traceId = genTraceId();
			System.out.println("----------------------traceId="+traceId);
			json.put("traceid", traceId);
			nonceStr = genNonceStr();
			System.out.println("----------------------nonceStr="+nonceStr);

			json.put("noncestr", nonceStr);
			// package参数按参数名升序排列
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("bank_type", "WX"));
			packageParams.add(new BasicNameValuePair("body", Constant.travelRouteName));// 商品名称
			System.out.println("+++++++++++++线路名称"+Constant.travelRouteName);
			packageParams.add(new BasicNameValuePair("fee_type", "1"));// 交易币种
			packageParams.add(new BasicNameValuePair("input_charset", "UTF-8"));
			packageParams.add(new BasicNameValuePair("notify_url", AppConfig.notifyUrl));// 支付结果通知地址
			packageParams.add(new BasicNameValuePair("out_trade_no", Constant.travelOrderId));// 商户订单号
			System.out.println("+++++++++++++线路订单号"+Constant.travelOrderId);
			packageParams.add(new BasicNameValuePair("partner", "YOUR_PARTNER_ID"));// 商户号
			packageParams.add(new BasicNameValuePair("spbill_create_ip", Tools.getLocalIPAddress()));//发起时的ip地址

			System.out.println("+++++++++++++线路价格"+Constant.travelOrderTotalPrice);
			// The price string is in yuan as a decimal; 128.5 becomes Math.round(12850.0) = 12850
			// fen. A null or non-numeric price throws, is caught below, and the method returns
			// null.
			int priceCent = (int) Math.round(Double.parseDouble(Constant.travelOrderTotalPrice) * 100);
			packageParams.add(new BasicNameValuePair("total_fee", String.valueOf(priceCent)));//商品的价格，单位为分
			// The same string goes into the field, into AppConfig.packageString and, unchanged,
			// into the app signature below.
			packageValue = buildPackage(packageParams);//package 组合键值对获取到了
			System.out.println("----------------------package="+packageValue);
			AppConfig.packageString = packageValue;
			json.put("package", packageValue);
			timeStamp = genTimeStamp();
			System.out.println("----------------------timeStamp="+timeStamp);
			json.put("timestamp", timeStamp);
			AppConfig.timeStampString = String.valueOf(timeStamp);

			// app签名单独计算
			List<NameValuePair> keyValuePairs = new LinkedList<NameValuePair>();
			// These six pairs are in ascending name order and include appkey, which is signed but
			// never put into the JSON; genSha1Sign keeps the list order.
			keyValuePairs.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
			keyValuePairs.add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
			keyValuePairs.add(new BasicNameValuePair("noncestr", nonceStr));
			keyValuePairs.add(new BasicNameValuePair("package", packageValue));
			keyValuePairs.add(new BasicNameValuePair("timestamp", String.valueOf(timeStamp)));
			keyValuePairs.add(new BasicNameValuePair("traceid", traceId));

			String appSignature = genSha1Sign(keyValuePairs);
			json.put("app_signature", appSignature);
			System.out.println("----------------------app_signature="+appSignature);
			AppConfig.appSignature = appSignature;

			// 签名加密方式
			json.put("sign_method", "sha1");
		} catch (Exception e) {
			// Any failure, including a bad price, ends here and yields null instead of a partial
			// JSON string; requestPrepayId then passes that null on to StringEntity.
			Log.e("ziyouhui", "genProductArgs fail, ex = " + e.getMessage());
			return null;
		}

		return json.toString();

	}

	private String genTraceId() {
		// Prefixes the order code, so the trace id follows Constant.travelOrderCode.
		return "ziyouhui_" + Constant.travelOrderCode;// 用户订单号
	}

	private long genTimeStamp() {
		// Whole seconds since the epoch, the unit used for both the signed timestamp and the
		// PayReq.
		return System.currentTimeMillis() / 1000;
	}

	private String genNonceStr() {
		Random random = new Random();
		// Digest of a random whole number from 0 to 9999 written in decimal; the value is kept in
		// nonceStr for the later PayReq.
		return MD5.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
	}

	// 调取SDK弹出支付页面
	protected void sendPayRequest() {

		PayReq req = new PayReq();
		req.appId = "YOUR_WX_APP_ID";
		req.partnerId = "YOUR_PARTNER_ID";
		req.prepayId = prepayId;

		req.nonceStr = nonceStr;
		req.timeStamp = String.valueOf(timeStamp);//当前时间
		// The PayReq package is the fixed text Sign=Wxpay, not the packageValue sent in the prepay
		// request, and it is this fixed text that the second signature covers.
		req.packageValue = "Sign=Wxpay";

		// 做二次签名
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		// Seven pairs in ascending name order, again including appkey; the nonce and timestamp are
		// the ones genProductArgs produced.
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("appkey", "YOUR_APP_KEY"));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

		req.sign = genSha1Sign(signParams);

		Log.d("----------------d", "调起支付的package串：" + req.packageValue);
		wxApi.sendReq(req);// 调起支付
		// The activity closes right after handing the request to the WeChat app.
		finish();
	

	}
	
}
