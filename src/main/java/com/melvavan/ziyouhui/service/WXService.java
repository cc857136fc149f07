/*
 * Shares web links to WeChat chat or the timeline through the WeChat SDK. getService builds one
 * instance from MyApplication.context and registers the app id. sendWx and acceptWx each start a
 * background thread that builds a webpage message and fetches a thumbnail over the network. Each
 * then sends the request from a finally block, so the share still goes out when the fetch throws.
 * The no-argument constructor leaves api null, so sending from such an instance throws
 * NullPointerException.
 */
package com.melvavan.ziyouhui.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.utils.ValidateUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class WXService {
	private IWXAPI api;
	private Context context;
	private static WXService service;
	/**
	 * Edge length in pixels passed to createScaledBitmap.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * Leaves api and context null.
	 */
	public WXService (){}
	public WXService (Context context){
			this.context = context;
		    // The app is registered right after the api is created, before any sendReq.
		    api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		   	api.registerApp("YOUR_WX_APP_ID");
	}
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public static WXService getService(){
		if(service == null){
			// The application context is used, so the shared instance is not tied to one activity.
			service = new WXService(MyApplication.context);
		}
		return service;
	}
	public void sendWx(final Boolean isWechat,final String imageUrl,final String targetUrl) {
		//先创建线程 防止从网络下载 网络阻塞主线程
		new Thread(){
			public void run(){
				WXWebpageObject webpage = new WXWebpageObject();  
				webpage.webpageUrl = targetUrl;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = webpage;
				String iUrl=imageUrl;
				try {
					// A null or empty image URL falls back to the fixed house icon.
					if(iUrl==null||iUrl.equals("")){
						iUrl="http://app.tripshare.example/images/ic_house.png";
					}
					// getSmallBitmap swallows fetch errors and returns null, so the null check is
					// the only failure path here.
					Bitmap thumb = getSmallBitmap(iUrl);
					if(thumb != null){
						Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
						thumb.recycle();
					}
				} finally{
					// Runs in finally, so the message is sent even if the thumbnail step throws an
					// unchecked exception.
					msg.title = "分享游记";
					msg.description = "";
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// Label "img" plus the current millis; at millis 1000 this gives "img1000".
					req.transaction = buildTransaction("img");
					req.message = msg;
					// true picks a chat session and false picks the timeline. A null Boolean
					// throws when it is unboxed.
					if(isWechat){
						req.scene = SendMessageToWX.Req.WXSceneSession;
					}else{
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					api.sendReq(req);
				}
			}
		}.start();
	}
	
	public void acceptWx(final Boolean isWechat) {
		//先创建线程 防止从网络下载 网络阻塞主线程
		new Thread(){
			public void run(){
				WXWebpageObject webpage = new WXWebpageObject();  
				webpage.webpageUrl ="http://app.tripshare.example/down.html";
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = webpage;
				try {
					Bitmap thumb = getSmallBitmap("http://app.tripshare.example/images/ic_house.png");
					if(thumb != null){
						Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
						thumb.recycle();
					}
				} finally{
					// The title comes from the server-provided invite text in ValidateUtil.
					msg.title = ValidateUtil.systemParamMod.getInviteContent();
					msg.description = "";
					// A non-null, non-empty invite code gives a one-line prompt with that code.
					// Otherwise the description is four fixed tagline lines joined by newlines.
					if(ValidateUtil.userMode.getTourGuideInviteCode()!=null&&!ValidateUtil.userMode.getTourGuideInviteCode().equals("")){
						msg.description += "别忘了，申请导游身份时，请输入我的邀请码："+ValidateUtil.userMode.getTourGuideInviteCode();
					}else{
						msg.description += "沟通·交友·零距离\n";
						msg.description += "吃喝·玩乐·带你去\n";
						msg.description += "天然·本土·轻松购\n";
						msg.description += "轻松·快乐·不孤单";  
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;
					if(isWechat){
						req.scene = SendMessageToWX.Req.WXSceneSession;
					}else{
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					}
					api.sendReq(req);
				}
			}
		}.start();
	}
	
	
	/** 
     * 获取request的网络资源并转化为bitmap 
     * @param filePath 图片地址 
     * @return bitmap
     */  
    public Bitmap getSmallBitmap(String filePath) {   
       URL imgURL;    
       Bitmap bmp = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
       try{   
       // Any exception, including a malformed URL, an I/O failure or a null from decodeStream
       // making compress throw, is caught and printed instead of propagated.
       imgURL =  new URL(filePath);    
       URLConnection conn = imgURL.openConnection();    
       conn.connect();    
       is = conn.getInputStream();    
	   bis = new BufferedInputStream(is);    
       bmp = BitmapFactory.decodeStream(bis);    
       baos = new ByteArrayOutputStream();   
       bmp.compress(Bitmap.CompressFormat.JPEG, 30, baos);
       }catch (Exception e)   {    
           e.printStackTrace();
       }finally{
    	   try {
			// Streams close in reverse order of opening. An IOException from one close skips the
			// closes after it.
			if (bis != null) bis.close();
			if (is != null) is.close();
			if (baos != null) baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
       }
       
      // Returns null if the connection or decode failed before assignment. If only compression
      // failed, it still returns the decoded bitmap.
      return bmp;      
    }		
	
	private String buildTransaction(final String type) {
		// A null type gives the bare millis; otherwise the type is used as a prefix.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis(); 
	}
}
