/*
 * Starts a WeChat app payment for an order described by Intent extras. onCreate reads the trade
 * number, route name, total price, notify URL and order type, registers the WeChat API, and posts
 * a signed unified-order XML to AppState.prepayIdUrl through xUtils. A PrepayIdCallback receives
 * the response along with the progress dialog. sendPayRequest then builds a PayReq from the public
 * prepayId field, signs it with the same name=value&...&key= MD5 scheme, hands it to the WeChat
 * client and closes this activity. No layout is ever set.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;
import com.melvavan.ziyouhui.utils.MD5;
import com.melvavan.ziyouhui.utils.Tools;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xutils.http.RequestParams;
import org.xutils.http.body.InputStreamBody;
import org.xutils.x;

/**
 * 采用微信支付
 */
public class WXPayActivityNew extends Activity {
    private String outTradeNo = "";
    /**
     * A decimal price string; buildUnifiedOrderXml multiplies it by 100 to get total_fee.
     */
    private String totalPrice;
    private String notifyUrl;
    private String customOrderType;
    private String body = "";
    private IWXAPI wxApi;
    /**
     * Read by sendPayRequest; it is public and is not assigned within this class.
     */
    public String prepayId;
    /**
     * Collects the signed strings. signParams appends to it, so it must be created before signing,
     * as onCreate does.
     */
    StringBuffer logBuffer;

    Handler handler = new PayResultHandler(this);

    // 拼装MD5签名验证字符串
    private String md5Sign(List<NameValuePair> nameValuePairs) {

        // Joins pairs as name=value& in list order and ends with key= and the API key, e.g.
        // appid=A&body=B&key=K, then returns the uppercase MD5 hex. The caller must pass pairs
        // sorted by name, because the order is signed as given. Empty values are included.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nameValuePairs.size(); i++) {
            sb.append(nameValuePairs.get(i).getName());
            sb.append('=');
            sb.append(nameValuePairs.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");

        String appSign = MD5
                .getMessageDigest(sb.toString().getBytes())
                .toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    // 将请求参数拼装放入xml中
    private String toXmlString(List<NameValuePair> params) {

        // Each pair becomes <name>value</name> inside a root <xml> element, with values written as
        // given.
        StringBuilder buff = new StringBuilder();
        buff.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            buff.append("<" + params.get(i).getName() + ">");

            buff.append(params.get(i).getValue());

            buff.append("</" + params.get(i).getName() + ">");
        }
        buff.append("</xml>");
        Log.e("orion", buff.toString());

        String result = "";
        try {
            // Re-reads the platform-encoded bytes as ISO-8859-1, so each byte becomes one char.
            // StringEntity(String) encodes with ISO-8859-1 by default, so the request body carries
            // the original bytes. If this step fails, the method returns an empty string.
            result = new String(buff.toString().getBytes(), "ISO8859-1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void requestPrepay() {

        // The dialog can be cancelled and is handed to the callback through its progressDialog
        // field.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在加载...");
        pd.setCancelable(true);
        pd.setCanceledOnTouchOutside(true);
        pd.show();

        String xmlstring = buildUnifiedOrderXml();

        RequestParams params = new RequestParams(AppState.prepayIdUrl);
        try {
            StringEntity postEntity = new StringEntity(xmlstring);

            // The XML is sent as the raw body stream. An exception while building the body is only
            // logged, and the post is still sent.
            params.setRequestBody(new InputStreamBody(postEntity.getContent()));
            params.setAsJsonContent(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        PrepayIdCallback callback = new PrepayIdCallback(this);
        callback.progressDialog = pd;
        // The post is asynchronous, and its response arrives in PrepayIdCallback.
        x.http().post(params, callback);
    }

    /**
     * Uses the same join-and-MD5 scheme as md5Sign, and also records the signed string in
     * logBuffer.
     */
    private String signParams(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");

        this.logBuffer.append("sign str\n" + sb.toString() + "\n\n");
        String appSign = MD5
                .getMessageDigest(sb.toString().getBytes())
                .toUpperCase();
        Log.e("orion", appSign);
        return appSign;
    }

    private void checkWxSupport() {
        int wxSdkVersion = this.wxApi.getWXAppSupportAPI();
        if (wxSdkVersion >= 570425345) {

        } else {

        }
    }

    private void registerWxApi() {
        // The API is created without an app id and then registered with it. wxApi must exist
        // before checkWxSupport and sendPayRequest use it.
        this.wxApi = WXAPIFactory.createWXAPI(this, null);
        this.wxApi.registerApp("YOUR_WX_APP_ID");
    }

    private String buildUnifiedOrderXml() {
        StringBuffer xml = new StringBuffer();
        try {
            String nonceStr = randomNonce();

            xml.append("</xml>");
            // Keys are added in ascending name order, from appid through trade_type, which md5Sign
            // relies on.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", "YOUR_WX_APP_ID"));
            packageParams.add(new BasicNameValuePair("attach", "customOrderType=" + this.customOrderType));
            packageParams.add(new BasicNameValuePair("body", body));
            packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WX_MCH_ID"));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", this.notifyUrl));
            packageParams.add(new BasicNameValuePair("out_trade_no", outTradeNo));
            packageParams.add(new BasicNameValuePair("spbill_create_ip",
                    Tools.getLocalIPAddress()));
            // 金额单位为分，去掉小数部分
            String totalPrice_temp = BigDecimalUtil.NumberMultiply(this.totalPrice, "100");

            // Cuts the amount at the decimal point, e.g. a product of "1250.00" gives "1250"; with
            // no point, the whole string is kept.
            packageParams.add(new BasicNameValuePair("total_fee", totalPrice_temp.substring(0, totalPrice_temp.indexOf(".") > 0 ? totalPrice_temp.indexOf(".") : totalPrice_temp.length())));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            // sign is computed before it is added, so it is not part of its own signed string.
            String sign = md5Sign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));
            String xmlstring = toXmlString(packageParams);
            return xmlstring;

        } catch (Exception e) {
        }
        // Any exception while building returns null.
        return null;
    }

    private long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    private String randomNonce() {
        // Hashes a random integer from 0 to 9999, so at most 10,000 distinct nonces exist.
        Random random = new Random();
        return MD5
                .getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * Flattens a one-level XML reply into a tag-to-text map, skipping the root xml tag. nextText
     * moves past each element, and any parse error, including a nested element, returns null
     * rather than a partial map.
     */
    public Map<String, String> parseXmlResponse(String xml) {
        Map<String, String> map = null;
        try {
            map = new HashMap<String, String>();

            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(new StringReader(xml));
            int event = pullParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                String tag = pullParser.getName();

                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(tag))
                            map.put(tag, pullParser.nextText());
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }

                event = pullParser.next();
            }
        } catch (Exception e) {
            Log.e("orion", e.toString());
            map = null;
        }

        return map;
    }

    protected void sendPayRequest() {

        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = "YOUR_WX_MCH_ID";
        req.prepayId = this.prepayId;
        // package is the fixed value Sign=Wxpay, while the nonce and the timestamp in seconds are
        // fresh for each call.
        req.packageValue = "Sign=Wxpay";
        req.nonceStr = randomNonce();
        req.timeStamp = String.valueOf(currentTimeSeconds());

        // The signed keys are lowercase and ascending, e.g. noncestr and partnerid rather than the
        // PayReq field names.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = signParams(signParams);
        this.logBuffer.append("sign\n" + req.sign + "\n\n");
        this.wxApi.sendReq(req);

        // The activity closes right after sendReq, so this class does not wait for the payment
        // result.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            outTradeNo = getIntent().getStringExtra("out_trade_no");
            // Missing extras become null; body loses its empty default when travelRouteName is
            // absent.
            this.body = getIntent().getStringExtra("travelRouteName");
            totalPrice = getIntent().getStringExtra("travelOrderTotalPrice");
            notifyUrl = getIntent().getStringExtra("wxNotifyUrl");
            customOrderType = getIntent().getStringExtra("customOrderType");

            // logBuffer is created first because signing appends to it. registerWxApi runs before
            // checkWxSupport, which reads wxApi, and requestPrepay runs last.
            this.logBuffer = new StringBuffer();
            registerWxApi();
            checkWxSupport();
            requestPrepay();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
