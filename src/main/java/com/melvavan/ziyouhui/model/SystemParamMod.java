/*
 * Holds app-wide parameters such as a developer member number, share names and topics, site links,
 * invite text, a support name and two account-binding flags, each starting from a built-in
 * default. getSysparam starts a background thread that fetches the parameters for the current
 * member, parses the JSON body and hands it to setSystemParam. setSystemParam copies the values
 * into this object and then starts getSinaToken and getQQToken, each on its own thread, to refresh
 * the two binding flags. Callers get no callback, so getters return the defaults until those
 * threads have written their results.
 */
package com.melvavan.ziyouhui.model;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.service.QQService;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemParamMod {
	/**
     * 开发者账号
     */
	private String appMemberNo="1000000";
	public String getAppMemberPhoto() {
		return appMemberPhoto;
	}
	public void setAppMemberPhoto(String appMemberPhoto) {
		this.appMemberPhoto = appMemberPhoto;
	}

	/**
	 * setSystemParam never assigns this field, so only setAppMemberPhoto changes it.
	 */
	private String appMemberPhoto="http://img02.holiday-demo.example/headimg/1000000_1382492437173pic.jpg";
	
	public String getAppMemberNo() {
		return appMemberNo;
	}
	public void setAppMemberNo(String appMemberNo) {
		this.appMemberNo = appMemberNo;
	}
	/**
     * 腾讯对外发布消息者名称
     */
	private String qqWbName="团游-快乐旅行";
	public String getQqWbName() {
		return qqWbName;
	}
	public void setQqWbName(String qqWbName) {
		this.qqWbName = qqWbName;
	}
	public String getSinaWbName() {
		return sinaWbName;
	}
	public void setSinaWbName(String sinaWbName) {
		this.sinaWbName = sinaWbName;
	}
	
	/**
	 * Optional on the server side: setSystemParam checks isNull first, so a missing or null
	 * "kfName" keeps this value.
	 */
	private String kfName="团游小秘书";
	/**
	 * 客服名称
	 * @return
	 */
	public String getKfName() {
		return kfName;
	}
	public void setKfName(String kfName) {
		this.kfName = kfName;
	}
	
	/**
	 * Kept when "welcome" is missing or null, for the same reason as kfName.
	 */
	private String welcome="欢迎您加入团游！";
	public String getWelcome() {
		return welcome;
	}
	public void setWelcome(String welcome) {
		this.welcome = welcome;
	}
	
	/**
     * 新浪对外发布消息者名称
     */
	private String sinaWbName="团游-快乐旅行";
	/**
     * 新浪微博的话题
     */
	private String sinaWbTopic="#团游#";
	public String getSinaWbTopic() {
		return sinaWbTopic;
	}
	public void setSinaWbTopic(String sinaWbTopic) {
		this.sinaWbTopic = sinaWbTopic;
	}
	
	/**
     * qq微博的话题
     */
	private String qqWbTopic="#团游#";
	public String getQqWbTopic() {
		return qqWbTopic;
	}
	public void setQqWbTopic(String qqWbTopic) {
		this.qqWbTopic = qqWbTopic;
	}
	
	/**
     * 站点域名
     */
	private String domain="http://app.holiday-demo.example/";
	
	/**
     * 游记链接前缀
     */
	private String youjiUrl="http://app.holiday-demo.example/youji.html";
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getYoujiUrl() {
		return youjiUrl;
	}
	public void setYoujiUrl(String youjiUrl) {
		this.youjiUrl = youjiUrl;
	}
	/**
	 * 邀请好友的内容
	 */
	private String inviteContent="亲，推荐一款旅游APP，用了感觉很棒，可以在群聊中分享快乐，在游玩中轻松购特产，赶快下载体验下吧！";
	
	/**
     * 主页url
     */
	private String homeUrl="http://app.holiday-demo.example/webproject/home.jsp";
	public String getInviteContent() {
		return inviteContent;
	}
	public void setInviteContent(String inviteContent) {
		this.inviteContent = inviteContent;
	}
	public String getHomeUrl() {
		return homeUrl;
	}
	public void setHomeUrl(String homeUrl) {
		this.homeUrl = homeUrl;
	}
	
	/**
     * 下载地址
     */
	private String downloadUrl="http://app.holiday-demo.example/show.html";
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	
	/**
     * 新浪绑定状态（0：未绑定 1:已绑定）
     */
	private String sinaParameter="0";
	public String getSinaParameter() {
		return sinaParameter;
	}
	public void setSinaParameter(String sinaParameter) {
		this.sinaParameter = sinaParameter;
	}
	
	/**
     * qq绑定状态（0：未绑定 1:已绑定）
     */
	private String qqParameter="0";
	public String getQqParameter() {
		return qqParameter;
	}
	public void setQqParameter(String qqParameter) {
		this.qqParameter = qqParameter;
	}
	/**
	 * Returns at once, and the request, parsing and field updates all happen on a new thread. The
	 * current member number is read from ValidateUtil.userMode when that thread runs and goes into
	 * the query string.
	 */
	public void getSysparam() {
		new Thread() {
			public void run() {
				HttpGet httpRequest = new HttpGet("http://app.holiday-demo.example/"+"SystemParameterInfo_getSysParametersInfo.do?"
								+ "memberNo="+ValidateUtil.userMode.getMemberNo());
				try {
					HttpResponse httpResponse = MyApplication.httpClient.execute(httpRequest);
					// 链接成功
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						// 系统参数
						JSONObject resultObj = new JSONObject(strResult);
						// The outer instance is named explicitly because this runs inside the
						// anonymous Thread; it makes the fetched values land in this object.
						SystemParamMod.this.setSystemParam(resultObj);
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}
	
	/**
	 * Keys read with getString are required. A missing one throws JSONException, which stops the
	 * copy at that key, so fields before it hold new values, fields after it keep old ones, and
	 * neither binding lookup is started. Only downloadUrl, kfName and welcome are optional.
	 */
	private void setSystemParam(JSONObject obj) {
		try {
			this.appMemberNo=obj.getString("appMemberNo");
			this.qqWbName=obj.getString("qqWbName");
			this.sinaWbName=obj.getString("sinaWbName");
			this.sinaWbTopic=obj.getString("sinaWbTopic");
			this.qqWbTopic=obj.getString("qqWbTopic");
			this.domain=obj.getString("domain");
			this.youjiUrl=obj.getString("youjiUrl");
			this.inviteContent=obj.getString("inviteContent");
			this.homeUrl=obj.getString("homeUrl");
			if(!obj.isNull("downloadUrl")){
				this.downloadUrl=obj.getString("downloadUrl");
			}
			this.sinaParameter=obj.getString("sinaParameter");
			this.qqParameter=obj.getString("qqParameter");
			if(!obj.isNull("kfName")){
				this.kfName=obj.getString("kfName");
			}
			if(!obj.isNull("welcome")){
				this.welcome=obj.getString("welcome");
			}
			//同时获得新浪qq绑定状态
			getSinaToken();
			// Both lookups start their own threads, so the two flags may update in either order
			// and after this method has returned.
			getQQToken();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Queries the weiboType=2 binding for the current member. A body containing a "status" key
	 * means not bound, and qqParameter becomes "0". Otherwise "token" and "uid" are stored in
	 * QQService, and the flag becomes "1".
	 */
	private void getQQToken() {
		// 获得qq绑定信息
		new Thread() {
			public void run() {
				StringBuffer urlsb = new StringBuffer();
				urlsb.append("http://app.holiday-demo.example/").append("Weibo_getUserToken.do").append("?memberNo=").append(ValidateUtil.userMode.getMemberNo()).append("&weiboType=2");
				HttpGet httpRequest = new HttpGet(urlsb.toString());
				try {
					HttpResponse httpResponse = MyApplication.httpClient.execute(httpRequest);
					// 链接成功
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						JSONObject resultObj = new JSONObject(strResult);
						if(resultObj.has("status")){//未绑定qq信息
							qqParameter="0";
						}else{//已绑定
							// A missing "token" throws before anything changes. A missing "uid"
							// throws after access_token is set, so openid and the flag keep their
							// old values.
							QQService.access_token=resultObj.getString("token");
							QQService.openid=resultObj.getString("uid");
							qqParameter="1";
						}
					}
				} catch (Exception e) {e.printStackTrace();}
			}
		}.start();
	}
	
	/**
	 * Same request as getQQToken but with weiboType=1. Only the flag is updated, and no token is
	 * read from the body. Any body without a "status" key counts as bound.
	 */
	private void getSinaToken() {
		// 获得新浪绑定信息
		new Thread() {
			public void run() {
				StringBuffer urlsb = new StringBuffer();
				urlsb.append("http://app.holiday-demo.example/").append("Weibo_getUserToken.do").append("?memberNo=").append(ValidateUtil.userMode.getMemberNo()).append("&weiboType=1");
				HttpGet httpRequest = new HttpGet(urlsb.toString());
				try {
					HttpResponse httpResponse = MyApplication.httpClient
							.execute(httpRequest);
					// 链接成功
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String strResult = EntityUtils.toString(httpResponse.getEntity());
						JSONObject resultObj = new JSONObject(strResult);
						if(resultObj.has("status")){//未绑定新浪信息
							sinaParameter="0";
						}else{//已绑定
							sinaParameter="1";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					}
			}
		}.start();
	}
}
