/*
 * Shows a bottom share panel for a travel route whose buttons send the route's name, description,
 * share link and cover to WeChat chat or timeline, QQ, Qzone or Weibo, or add the route to the
 * user's collection on the server. Content comes from a TravelShareBean together with static state
 * in TravelInfoSaveBean: the cached thumbnail, the collect flag and the route code. The first
 * constructor starts a background download of the cover as a 150×150 thumbnail, and WeChat and
 * Weibo shares attach it only if it has arrived by the time of the tap. The WeChat and Weibo API
 * objects and their flags are static, so they are created once and reused by later panels. Each
 * share button runs its share and then dismisses the panel, while the collect button leaves it
 * open.
 */
package com.melvavan.ziyouhui.defineview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.AppState2;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.login.LoginActivityNew;
import com.melvavan.ziyouhui.defineView.materiallibrary.ButtonFlat;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.model.TravelShareBean;
import com.melvavan.ziyouhui.utils.BitmapTools;
import com.melvavan.ziyouhui.utils.ValidateUtil;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class MyCustomPopupWindowToShare extends PopupWindow {
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

	private View mMenuView;
	private Activity activity;

	// ***************以下是微信
	private static IWXAPI api;

	// ***********以下是新浪微博
	private static IWeiboShareAPI mWeiboShareAPI ;
	/**
	 * Static and shared by all panels. Once it is true, sinaShareProcess stops calling initWeibo.
	 */
	private static boolean isInstalledWeibo;
	private SsoHandler mSsoHandler;
	private AuthInfo mAuthInfo;
	private Oauth2AccessToken mAccessToken;


	private boolean isWX;
	
	//*********************以下是QQ
	private Tencent mTencent;
	//************收藏
	private ImageView iv_collectWant;

	/**
	 * Holds the share type last chosen by qqShareProcess or qqzoneShareProcess.
	 */
	private int shareType;
	
	private TravelShareBean travelShareBean;
	
	public MyCustomPopupWindowToShare(Activity context,TravelShareBean travelShareBean) {
		this.activity = context;
		this.travelShareBean = travelShareBean;
		// The thumbnail is static, so once any panel has loaded one, later panels reuse it and
		// skip the download.
		if(TravelInfoSaveBean.thumbBmp == null){
			final String url = travelShareBean.TravelRouteCoverPath+travelShareBean.TravelRouteCoverFile;
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// If the download throws, the error is printed and thumbBmp stays null;
						// getNetImage also returns null when decoding fails. Either way, shares
						// are sent without a thumbnail.
						TravelInfoSaveBean.thumbBmp = getNetImage(url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		init();
	}
	
	private void checkPay() {
		// An older WeChat client only produces a toast here; the share still goes ahead.
		int wxSdkVersion = api.getWXAppSupportAPI();
		boolean isPayOK = (wxSdkVersion >= PAY_SUPPORTED_VERSION) ? true
				: false;
		if (!isPayOK) {
			Toast.makeText(activity, "微信版本过低", Toast.LENGTH_SHORT).show();
		}
	} // 微信支付
	
	/**
	 * Static, so after one successful registration no later panel registers again. A false result
	 * means registration is retried on the next WeChat tap.
	 */
	private static boolean registerApp = false;
	private static final int PAY_SUPPORTED_VERSION = 0x22000001;

	private void registerAppToWX(Activity context) {
		registerApp = api.registerApp(WX_APP_ID);

	} // 注册到微信

	/**
	 * Builds the same panel without a share bean and without starting a thumbnail download.
	 */
	public MyCustomPopupWindowToShare(Activity context) {
		this.activity = context;
		init();
	}

	/**
	 * The collect icon follows TravelInfoSaveBean.routecollect. "1" shows the pressed icon and any
	 * other non-empty value shows the plain one. Null or empty leaves the layout's own image.
	 */
	private void init() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share_layout, null);
		
		iv_collectWant = (ImageView) mMenuView.findViewById(R.id.iv_collectWant);
		if(!TextUtils.isEmpty(TravelInfoSaveBean.routecollect)){
			if(TravelInfoSaveBean.routecollect.equals("1")){
				iv_collectWant.setImageResource(R.drawable.line_collect_icon_press);

			}else{
				iv_collectWant.setImageResource(R.drawable.line_collect_icon);
			}
		}
		
		ButtonFlat buttonFlat = (ButtonFlat) mMenuView.findViewById(R.id.buttonflat);
		buttonFlat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		mMenuView.findViewById(R.id.share_sinaDiv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// dismiss runs right after the share call returns; it does not wait for
						// the other app to finish.
						sinaShareProcess();
						dismiss();
					}
				});

		mMenuView.findViewById(R.id.share_qq).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						qqShareProcess();
						dismiss();
					}
				});

		mMenuView.findViewById(R.id.share_weixin).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wxShareProcess(1);
						dismiss();
					}
				});

		mMenuView.findViewById(R.id.share_qzone).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						qqzoneShareProcess();
						dismiss();
					}

				});

		mMenuView.findViewById(R.id.share_friendster).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						wxShareProcess(2);
						dismiss();
					}

				});
		
		mMenuView.findViewById(R.id.share_collect).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Unlike the share buttons, collecting does not dismiss the panel, so the icon
				// change stays visible.
				collectProcess();
			}

		});

		
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 这是PopupWindow的动画
		this.setAnimationStyle(R.style.popupAnimation);
		// 实例化一个ColorDrawable
		ColorDrawable dw = new ColorDrawable(0xffE1E6E0);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// 拦截弹出框内的触摸事件
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = (int) event.getY();
				int action = event.getAction();
				return true;
			}
		});

	}
	
	//收藏的点击处理
	private void collectProcess() {
		// A user who is not logged in is sent to LoginActivityNew with extra "login"="linedefine".
		// The method then returns without sending anything or changing the icon.
		if(!ValidateUtil.validateLogin(activity)){
			Intent intent = new Intent(activity, LoginActivityNew.class);
			intent.putExtra("login", "linedefine");
			activity.startActivity(intent);
			return;
		}
		//发送收藏数据
		sendWantData();
		// The flag and the pressed icon are set as soon as the request is queued, before the
		// server answers. They therefore stay set even if the server reports failure.
		TravelInfoSaveBean.addCollectRed = 1;
		iv_collectWant.setImageResource(R.drawable.line_collect_icon_press);
		
	}
	
	/** 
     * 添加到收藏列表 
     */  
    private void sendWantData() {  
         
        // memberNo and travelRouteCode are joined into the URL unencoded.
        String urlString = Constant.wantUrl + "?memberNo=" +AppState.getMemberNo() + "&travelRouteCode="+TravelInfoSaveBean.travelRouteCode;  
        System.out.println("+++++++++"+urlString);
        // 1.获取Http工具类.
        HttpUtils http = MyApplication.http;  
        // 2.发送请求，传递参数
        http.send(HttpRequest.HttpMethod.GET, urlString, new RequestCallBack<String>() {  
  
  
            // 3.请求成功
            @Override  
            public void onSuccess(ResponseInfo<String> responseInfo) {  
                  
                LogUtils.d("网络数据" + responseInfo.result);  
                  
                try {  
                    // 3.1 解析成JsonObject  
                    JSONObject json = new JSONObject(responseInfo.result);  
                    // getString throws if either key is missing. The catch below only prints, so
                    // the user sees no toast in that case.
                    String statusCode = json.getString("statusCode");  
                    String msg = json.getString("msg");
                    
                    // Only statusCode "1" counts as success. Any other value shows a generic
                    // failure toast, and the server's msg is only printed.
                    if(statusCode.equals("1")){  
                        // 成功  
                    	System.out.println("---------------想去提交成功");
                    	
                    	// The toast is created without text, and setView then replaces its content
                    	// with the custom success image.
                    	Toast toast = Toast.makeText(activity, null, Toast.LENGTH_SHORT);
                    	
                        View view = LayoutInflater.from(activity).inflate(R.layout.toast_custom_view_drawble, null);
                        ImageView imageView = (ImageView)view.findViewById(R.id.collect_drawble);
                        
                        imageView.setImageResource(R.drawable.collect_succes_mark);
                        
                        toast.setView(view);
                        toast.show();
                        
                    }else{  
                        // 失败  
                    	System.out.println("---------------想去提交失败:"+msg);
                    	Toast.makeText(activity, "收藏失败", Toast.LENGTH_SHORT).show();
                    	
                    }  
                    
                      
                } catch (Exception e) {  
                	System.out.println("---------------解析失败");
                	
                }  
            }  
  
            @Override  
            public void onFailure(HttpException error, String msg) {  
                // Called when the request cannot be completed, as opposed to a reply the server
                // rejects.
                LogUtils.d("不能连接网络");  
                Toast.makeText(activity, "亲！不能连接网络", Toast.LENGTH_SHORT).show();
            }  
        });  
    }  

	// ////////////////////////////////////////以下是微信
	protected void wxShareProcess(int i) {
		// api is static, so the first activity that shares through WeChat is the one passed to the
		// factory.
		if (api == null) {
			api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true);
		}
		if (registerApp == false) {
			registerAppToWX(activity);
			checkPay();
		}

		// Every WeChat share sets isWxShare to 2. For ShareType "3", the current loginFlag is
		// copied into lastShareChannel before it is overwritten with "3", so the earlier value is
		// kept.
		TravelInfoSaveBean.isWxShare = 2;
		if ("3".equals(travelShareBean.ShareType)) {
			AppState2.lastShareChannel = AppState2.loginFlag;
			AppState2.loginFlag = "3";
		}
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = travelShareBean.ShareUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = travelShareBean.TravelRouteName;
		msg.description = travelShareBean.TravelRouteDesc;

		String imageUrl = travelShareBean.TravelRouteCoverPath+travelShareBean.TravelRouteCoverFile;
		if (TravelInfoSaveBean.thumbBmp != null) {
			System.out.println("++++++++++微信有图片");
			// thumbData is set only when the background download has finished; otherwise the
			// message goes without a thumbnail.
			msg.thumbData = BitmapTools.bmpToByteArray(TravelInfoSaveBean.thumbBmp, false);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();

		// The transaction is "webpage" followed by the current milliseconds, so two shares in
		// different milliseconds get different ids.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// 1 sends to a chat and 2 to the timeline. Any other value leaves scene unset.
		if (1 == i) {
			// 发送到聊天界面
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (2 == i) {
			// 发送到朋友圈
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}

		// 调用api接口发送数据到微信
		api.sendReq(req);
	}

	/**
	 * Decodes the whole image, scales it to exactly 150×150 regardless of aspect ratio and
	 * recycles the original. It returns null when the stream cannot be decoded, and a failure to
	 * open the URL propagates to the caller.
	 */
	private Bitmap getNetImage(String imageUrl) throws IOException,
			MalformedURLException {
		URL url = new URL(imageUrl);
		InputStream inputStream = url.openStream();
		Bitmap thumb = BitmapFactory.decodeStream(inputStream);
		Bitmap thumbBmp = null;
		if(thumb != null){
			thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150,
					true);
			thumb.recycle();
			inputStream.close();
			System.out.println("+++++++++++++++微信图片不为空");
		}else{
			inputStream.close();
			System.out.println("+++++++++++++++微信图片为空");
		}
		return thumbBmp;
	}

	/**
	 * Wraps the UTF-8 bytes of the string. A null argument throws NullPointerException.
	 */
	public static InputStream StringTOInputStream(String in) throws Exception {
		ByteArrayInputStream is = new ByteArrayInputStream(in.getBytes("utf-8"));
		return is;
	}

	/**
	 * A null type yields only the millisecond count, such as "1234"; "webpage" yields
	 * "webpage1234".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	// ///////////////////////////////////以下是微信结束

	// ***********************圈子，QQ分享的实现
	
	protected void qqzoneShareProcess() {
		// mTencent is per panel and created on first use. It is shared with qqShareProcess.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(QQ_APP_ID, activity);
		}
		final Bundle params = new Bundle();
		shareType = QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT;
		params.putInt(QzoneShare.SHARE_TO_QQ_KEY_TYPE, shareType);

		// 标题
		params.putString(QzoneShare.SHARE_TO_QQ_TITLE, travelShareBean.TravelRouteName);
		// 摘要
		params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, travelShareBean.TravelRouteDesc);
		// 内容地址
		params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, travelShareBean.ShareUrl);
		// Qzone is given the cover as a list holding one remote URL, not the cached bitmap.
		ArrayList<String> imageUrls = new ArrayList<String>();
		String imageUrl = travelShareBean.TravelRouteCoverPath+travelShareBean.TravelRouteCoverFile;
		imageUrls.add(imageUrl);
		params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
		System.out.println("++++++++++开启朋友圈共享");
		mTencent.shareToQzone(activity, params, qqShareListener);
	}
	
	/**
	 * Uses the default QQ share type with the cover passed as a single URL string. The Tencent
	 * instance is created only after the bundle is built, and the same instance is reused on later
	 * taps.
	 */
	protected void qqShareProcess() {
		shareType = QQShare.SHARE_TO_QQ_TYPE_DEFAULT;
		final Bundle params = new Bundle();
		params.putString(QQShare.SHARE_TO_QQ_TITLE, travelShareBean.TravelRouteName);
		// 摘要
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, travelShareBean.TravelRouteDesc);
		// 内容地址
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, travelShareBean.ShareUrl);
		String imageUrl = travelShareBean.TravelRouteCoverPath+travelShareBean.TravelRouteCoverFile;
		// 图片地址
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrl);
		if(mTencent == null){
			mTencent = Tencent.createInstance(QQ_APP_ID, activity);
		}
		mTencent.shareToQQ(activity, params, qqShareListener);
		
	}
	
	/**
	 * All three callbacks are empty, so the outcome of a QQ or Qzone share is not reported back to
	 * the user.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {
		}    
	   
	};




	
//-----------------------------------------------------以下是新浪微博------------------------------------
	protected void sinaShareProcess() {
	
		// Weibo is set up again on each tap until the app is found installed.
		if (mWeiboShareAPI == null || !isInstalledWeibo) {
			// When Weibo is missing, initWeibo shows its dialog and leaves isInstalledWeibo false,
			// so the block below sends nothing.
			initWeibo();
		}
		if (isInstalledWeibo) {
				// An installed client without SDK support gets a toast instead of a share request.
				if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
					Toast.makeText(activity, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本",
							Toast.LENGTH_SHORT).show();

				} else {
					int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
						// 1.创建微博消息
						WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
						
						// 2.设置分享对象，后设置的WebpageObject生效
						weiboMessage.mediaObject = getTextObj();
						weiboMessage.mediaObject = getWebpageObj();
						
						// 3. 发送请求消息到微博，唤起微博分享界面
						SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
						// The transaction id is just the current milliseconds, unlike the prefixed
						// id used for WeChat.
						request.transaction = String.valueOf(System.currentTimeMillis());
						request.multiMessage = weiboMessage;	

						mWeiboShareAPI.sendRequest(activity, request);
				}
			
		}
		
	}

	/**
	 * Creates a new Weibo API object on every call. If the app is missing, it offers a browser
	 * download page; if the app is installed, it registers. The registration result is only
	 * printed, so a failed registration does not stop sharing.
	 */
	private void initWeibo() {
	      // 1. 初始化微博的分享
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, WEIBO_APP_KEY);
		isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
		if(!isInstalledWeibo){
			//跳到下载界面
				AlertDialog.Builder newDialog = new AlertDialog.Builder(activity);
	         	newDialog.setTitle("提示");
	         	newDialog.setMessage("您还没有安装新浪微博，是否前往浏览器下载？");
	         	newDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	         		public void onClick(DialogInterface dialog, int which) {
	         			Uri uri = Uri.parse("http://app.sina.cn/appdetail.php?appID=84560");
	         			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	         			activity.startActivity(intent);
	         			dialog.dismiss();
	         		}
	         	});
	         	newDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {            			
	         		public void onClick(DialogInterface dialog, int which) {
	         			dialog.dismiss();
	         		}
	         	});
	         	newDialog.show();
		}else{
				int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
				 boolean registerApp = mWeiboShareAPI.registerApp();
				if (registerApp) {
					System.out.println("++++++++++++++新浪微博注册成功");
				}else{
					System.out.println("++++++++++++++新浪微博注册不成功");
				}
		}
       
	}
	
	private WebpageObject getWebpageObj() {  
		WebpageObject mediaObject = new WebpageObject();  
        // Each Weibo share gets a fresh GUID. The thumbnail is attached only if the cached bitmap
        // exists, and the route name is reused as the default text.
        mediaObject.identify = Utility.generateGUID();  
        mediaObject.title = travelShareBean.TravelRouteName;  
        System.out.println("++++++新浪微博标题="+mediaObject.title);
        mediaObject.description = travelShareBean.TravelRouteDesc;  
        System.out.println("++++++新浪微博描述="+mediaObject.description);
  
        // 设置缩略图
        if(TravelInfoSaveBean.thumbBmp != null){
        	  mediaObject.setThumbImage(TravelInfoSaveBean.thumbBmp);
        	  System.out.println("++++++新浪微博图片不为空");
        }
        mediaObject.actionUrl = travelShareBean.ShareUrl;
        System.out.println("++++++新浪微博图片url="+mediaObject.actionUrl);
        mediaObject.defaultText = travelShareBean.TravelRouteName;  
        System.out.println("++++++新浪微博默认text="+mediaObject.defaultText);
          
        return mediaObject;  
    }  
	
	/**
	 * Builds a text object holding the route name.
	 */
	private TextObject getTextObj() {  
        TextObject textObject = new TextObject();  
        textObject.text = travelShareBean.TravelRouteName;  
        return textObject;  
    } 

}
