/*
 * Holds the signed-in member's profile as an in-memory cache backed by SharedPreferences. Many
 * getters fall back to a stored value while their field still holds its empty or -1 sentinel, and
 * many setters write both the field and the store. getUserInfo re-fetches the profile on a
 * background thread using the stored member ID. setUserParam copies the response into
 * ValidateUtil.userMode, then loads system parameters and runs the login process. For members
 * whose role equals ROLE_USER, CheckUserLastInfo asks the server for tour-guide audit status,
 * which may change the role and the static refused flag; clearData wipes the persisted keys and
 * resets the sentinels.
 */
package com.melvavan.ziyouhui.model;

import android.content.Context;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.util.SharedPreferencesUtils;
import com.melvavan.ziyouhui.utils.ValidateUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMode {

    /**
     * Role codes are strings while roleId is an int, so they are compared through
     * Integer.parseInt; for example, parseInt(ROLE_GUIDER) gives 5 in CheckUserLastInfo.
     */
    public static String ROLE_WORKER = "3"; // 员工

    public static String ROLE_TRADER = "4"; // 商家

    public static String ROLE_GUIDER = "5"; // 导游


    public static String ROLE_USER = "0"; //普通用户

    public static String ROLE_MACKETOR = "2";   //媒体

    public static String ROLE_MANAGER = "1";    //管理

    /**
     * Static, so it is shared by every instance; clearData does not reset it, and only
     * setTourGuideIsRefused writes it here.
     */
    public static boolean tourGuiderIsRefused = false; //是否取消过申请

    public String cityName = "";// 选择的地区

    public String cityFullName = "";

    /**
     * getCityCode turns an empty value back into "1", so callers always get a non-empty code.
     */
    public String cityCode = "1"; // 默认是1

    // 账号是否已加载完毕
    public boolean isLoad = false;

    /**
     * Static guard that keeps a second getUserInfo from starting while one is running; it is
     * cleared in that call's finally block and again in setUserParam.
     */
    private static boolean loginFlag = false; // 是否正在登录

    private String memberID = "";

    private String memberNo = "";

    private String mobilePhone = "";

    private String memberName = "";

    private String memberPwd = "";

    private String memberPhoto = "";

    private String backgroundImageUrl = "";

    private String memberEmail = "";

    private String isVisitd = "";

    private int collectCount;

    private int attentionCount;

    private String destCode = "";

    private String destName = "";

    /**
     * The -1 sentinel makes getRoleId read "memberRoleid" from the store with default 0, so a
     * member with nothing stored reads as ROLE_USER.
     */
    private int roleId = -1;  //-1表示还没有获取

    /**
     * Same sentinel scheme as roleId: -1 means read "isNewAccount" from the store, defaulting to
     * 0.
     */
    public int isNewAccount = -1;

    private boolean existOpenfireAccount = false;

    private String tourGuideInviteCode = "";

    private String tourGuideNo = "";

    public String getTourGuideInviteCode() {
        // An empty field triggers a store read on each call until a non-empty code is stored or
        // set.
        if (tourGuideInviteCode.equals("")) {
            tourGuideInviteCode = SharedPreferencesUtils.getParam(MyApplication.context, "tourGuideInviteCode", "").toString();
        }
        return tourGuideInviteCode;
    }

    public void setTourGuideInviteCode(String tourGuideInviteCode) {
        this.tourGuideInviteCode = tourGuideInviteCode;
        SharedPreferencesUtils.setParam(MyApplication.context, "tourGuideInviteCode", tourGuideInviteCode);
    }

    /**
     * 获取登录用户信息
     */
    public void getUserInfo(final Context context) {
        // If a fetch is already running, the call returns at once and starts nothing.
        if (!loginFlag) {
            loginFlag = true;
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The member ID comes from the store, defaulting to an empty string, and
                        // is sent as a query parameter.
                        HttpGet httpRequest = new HttpGet(
                                "http://app.travel-app.example/Memberinfo_memberLogin.do?validateFlag=DONTVALIDATE&memberPwd=1"
                                        + "&memberID=" + SharedPreferencesUtils.getParam(context, "memberID", ""));
                        HttpResponse httpResponse = MyApplication.httpClient
                                .execute(httpRequest);
                        // A non-200 status or a false loginStatus leaves the profile unchanged,
                        // and any exception is swallowed by the empty catch.
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            JSONObject resultObj = new JSONObject(
                                    EntityUtils.toString(httpResponse
                                            .getEntity()));
                            boolean status = resultObj
                                    .getBoolean("loginStatus");
                            if (status) {
                                setUserParam(context, resultObj);
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        // Runs on every outcome, so a failed fetch does not block later retries.
                        loginFlag = false;
                    }
                }
            }.start();
        }
    }

    /**
     * Every key read with getString or getInt must be present; a missing one throws JSONException.
     * That exception is only printed, which keeps the fields already set and skips the later
     * steps, including isLoad. Fields are written to ValidateUtil.userMode rather than to this
     * instance.
     */
    public void setUserParam(final Context context, JSONObject resultObj) {
        try {
            JSONObject member = resultObj.getJSONObject("member");
            SharedPreferencesUtils.setParam(context, "memberID", member
                    .getString("memberID"));
            SharedPreferencesUtils.setParam(context, "isLogin", true);
            ValidateUtil.userMode.setMemberID(member.getString("memberID"));
            ValidateUtil.userMode.setMemberNo(member.getString("memberNo"));
            ValidateUtil.userMode.setMemberName(member.getString("memberName"));
            ValidateUtil.userMode.setMemberPhoto(member.getString("memberPhoto"));
            ValidateUtil.userMode.setMemberBackgroundImage(member.getString("backgroundImageUrl"));
            ValidateUtil.userMode.setMemberEmail(member.getString("memberEmail"));
            ValidateUtil.userMode.setMobilePhone(member.getString("mobilePhone"));
            ValidateUtil.userMode.setDestCode(member.getString("destCode"));
            ValidateUtil.userMode.setDestName(member.getString("destName"));
            ValidateUtil.userMode.setMemberPwd(member.getString("memberPwd"));
            ValidateUtil.userMode.setCollectCount(member.getInt("collectCount"));
            ValidateUtil.userMode.setAttentionCount(member.getInt("attentionCount"));
            // roleid, isNewAccount and existsopenfire are optional. A missing roleid becomes 0,
            // which equals ROLE_USER, so the guide-status check at the end still runs.
            ValidateUtil.userMode.setRoleId(member.optInt("roleid", 0));
            ValidateUtil.userMode.setIsNewAccount(member.optInt("isNewAccount", 0));
            // True only when the field is exactly "1"; a missing field gives "" and therefore
            // false.
            ValidateUtil.userMode.setExistOpenfireAccount("1".equals(member.optString("existsopenfire")));
            ValidateUtil.userMode.setTourGuideInviteCode(member.getString("tourGuideInviteCode"));
            ValidateUtil.userMode.setTourGuideNo(member.getString("tourGuideNo"));

            // 加载配置信息
            ValidateUtil.systemParamMod.getSysparam();
            ValidateUtil.loginProcess(context);

            // The result is discarded; the call fills isVisitd from the per-member key now that
            // memberNo has just been set.
            getIsVisited();
            // 加载完毕
            isLoad = true;
            // Also cleared here because setUserParam can be called directly, not only from
            // getUserInfo.
            loginFlag = false;

            //表示还没有获取到或者是普通用户
            if (Integer.parseInt(ROLE_USER) == getRoleId()) {
                CheckUserLastInfo(context);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录时检查普通用户之前的导游申请状态
     */
    private void CheckUserLastInfo(Context context) {
        // Only the member number is posted; the response drives the role and refused flag in
        // onSuccess.
        RequestParams params = new RequestParams();
        params.put("MemberNo", ValidateUtil.userMode.getMemberNo());
        MyApplication.asyncHttpClient.post("http://app.travel-app.example/TourGuideInfo_getTourGuideAuth.do", params, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // A network failure leaves the role and the refused flag as they were.
            @Override
            public void onFailure(Throwable error) {
            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    boolean bRefused = false;
                    String state = json.getString("statusCode");
                    // Trace: statusCode "1" with AuditStatus "2" sets roleId to 5 and stores
                    // InviteCode, leaving bRefused false. AuditStatus "3" sets bRefused true. Any
                    // other statusCode leaves it false.
                    if ("1".equals(state)) {
                        String result = json.getString("AuditStatus");
                        if (result.equals("2")) {
                            String inviteCode = json.getString("InviteCode");
                            ValidateUtil.userMode.setRoleId(Integer.parseInt(ROLE_GUIDER));
                            ValidateUtil.userMode.setTourGuideInviteCode(inviteCode);
                        } else if (result.equals("3")) {
                            bRefused = true;
                        }
                    }
                    // Runs on every response that parses, so an earlier refusal is cleared unless
                    // AuditStatus is "3"; a JSONException skips it.
                    setTourGuideIsRefused(context, bRefused);
                } catch (JSONException e) {

                }
            }
        });
    }


    /**
     * 设置导游是否取消申请标记
     */
    public void setTourGuideIsRefused(final Context context, boolean flag) {
        // The returned value is ignored; the call only loads isVisitd for the current member.
        getTourGuiderIsRefused(); //读取当前用户的游客状态
        tourGuiderIsRefused = flag;
    }

    /**
     * 获取导游取消申请标记
     */
    public boolean getTourGuiderIsRefused() {
        // A stored visited value of "true" makes this return false whatever the static flag holds.
        if ("true".equals(getIsVisited())) {
            return false; //如果是游客
        }
        return tourGuiderIsRefused;
    }

    public String getDestCode() {
        return destCode;
    }

    public String getMobilePhone() {
        if ("".equals(mobilePhone))
            mobilePhone = SharedPreferencesUtils.getParam(MyApplication.context, "mobilePhone", "").toString();

        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
        SharedPreferencesUtils.setParam(MyApplication.context, "mobilePhone", mobilePhone);
    }

    public String getDestName() {
        return destName;
    }

    public void setDestName(String destName) {
        this.destName = destName;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getMemberNo() {
        if (memberNo.equals("")) {
            // The cast relies on the stored value being a String, which setMemberNo writes.
            memberNo = (String) SharedPreferencesUtils.getParam(MyApplication.context, "memberNo", "");
        }
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
        SharedPreferencesUtils.setParam(MyApplication.context, "memberNo", memberNo);
    }

    public String getMemberID() {
        if ("".equals(memberID))
            memberID = (String) SharedPreferencesUtils.getParam(MyApplication.context, "memberID", "");
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
        SharedPreferencesUtils.setParam(MyApplication.context, "memberID", memberID);
    }

    public String getIsVisited() {
        if ("".equals(isVisitd)) {
            // The key is "isVisitd" plus the member number, so each member has a separate flag;
            // with no member number, nothing is read and the field stays empty.
            if (!getMemberNo().isEmpty())
                isVisitd = (String) SharedPreferencesUtils.getParam(MyApplication.context, "isVisitd" + getMemberNo(), "");
        }
        return isVisitd;
    }

    public void setIsVisited(String visited) {
        isVisitd = visited;
        // If no member number is known, the value is stored under the bare "isVisitd" key.
        SharedPreferencesUtils.setParam(MyApplication.context, "isVisitd" + getMemberNo(), isVisitd);
    }

    public String getMemberName() {
        if (memberName.equals(""))
            memberName = (String) SharedPreferencesUtils.getParam(MyApplication.context, "memberName", "");
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
        SharedPreferencesUtils.setParam(MyApplication.context, "memberName", memberName);
    }

    public String getMemberPwd() {
        return memberPwd;
    }

    /**
     * The password is kept only in memory; it is not persisted, and clearData does not reset it.
     */
    public void setMemberPwd(String memberPwd) {
        this.memberPwd = memberPwd;

    }

    public String getMemberPhoto() {
        if (memberPhoto.equals(""))
            memberPhoto = (String) SharedPreferencesUtils.getParam(MyApplication.context, "memberPhoto", "");
        return memberPhoto;
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
        SharedPreferencesUtils.setParam(MyApplication.context, "memberPhoto", memberPhoto);
    }

    public String getMemberBackgroundImage() {
        if (backgroundImageUrl.equals(""))
            backgroundImageUrl = (String) SharedPreferencesUtils.getParam(MyApplication.context, "backgroundImageUrl", "");
        return backgroundImageUrl;
    }

    public void setMemberBackgroundImage(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
        SharedPreferencesUtils.setParam(MyApplication.context, "backgroundImageUrl", backgroundImageUrl);
    }

    public String getMemberEmail() {
        if ("".equals(memberEmail))
            memberEmail = (String) SharedPreferencesUtils.getParam(MyApplication.context, "memberEmail", "");
        return memberEmail;
    }

    public void setMemberEmail(String memberEmail) {
        this.memberEmail = memberEmail;
        SharedPreferencesUtils.setParam(MyApplication.context, "memberEmail", memberEmail);
    }

    public int getCollectCount() {
        return collectCount;
    }

    /**
     * Collect and attention counts are memory-only and change only through their setters, for
     * example in setUserParam.
     */
    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityFullName() {
        return cityFullName;
    }

    public void setCityFullName(String cityFullName) {
        this.cityFullName = cityFullName;
    }

    public String getCityCode() {
        if (cityCode.equals(""))
            cityCode = "1";
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getRoleId() {
        if (-1 == roleId) {
            // The stored value is unboxed to int; setRoleId writes it as an int, and the default 0
            // applies when nothing is stored.
            roleId = (int) SharedPreferencesUtils.getParam(MyApplication.context, "memberRoleid", 0);
        }
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
        SharedPreferencesUtils.setParam(MyApplication.context, "memberRoleid", roleId);

    }

    public int getIsNewAccount() {
        if (-1 == isNewAccount)
            isNewAccount = (int) SharedPreferencesUtils.getParam(MyApplication.context, "isNewAccount", 0);
        return isNewAccount;
    }


    public void setIsNewAccount(int isNewAccount) {
        this.isNewAccount = isNewAccount;
        SharedPreferencesUtils.setParam(MyApplication.context, "isNewAccount", isNewAccount);
    }

    public static int NEW_ACCOUNT = 1;

    public boolean getExistOpenfireAccount() {
        if ("".equals(existOpenfireAccount))
            existOpenfireAccount = (boolean) SharedPreferencesUtils.getParam(MyApplication.context, "existOpenfireAccount", false);

        return existOpenfireAccount;
    }

    public void setExistOpenfireAccount(boolean existOpenfireAccount) {
        this.existOpenfireAccount = existOpenfireAccount;
        SharedPreferencesUtils.setParam(MyApplication.context, "existOpenfireAccount", existOpenfireAccount);

    }

    public String getTourGuideNo() {
        if ("".equals(tourGuideNo)) {
            tourGuideNo = SharedPreferencesUtils.getParam(MyApplication.context, "tourGuideNo", "").toString();
        }
        return tourGuideNo;
    }

    public void setTourGuideNo(String tourGuideNo) {
        this.tourGuideNo = tourGuideNo;
        SharedPreferencesUtils.setParam(MyApplication.context, "tourGuideNo", tourGuideNo);
    }

    public void clearData() {
        // The per-member isVisitd key and isLogin are not in this list, so they stay in the store
        // after clearing.
        String keys[] = {"memberID", "memberNo", "memberName", "memberPhoto", "memberEmail", "mobilePhone", "memberRoleid", "isNewAccount", "backgroundImageUrl", "existOpenfireAccount", "tourGuideInviteCode", "tourGuideNo"};
        SharedPreferencesUtils.removeKeys(MyApplication.context, keys);
        isVisitd = "";
        memberID = "";
        memberNo = "";
        memberName = "";
        memberPhoto = "";
        memberEmail = "";
        mobilePhone = "";
        backgroundImageUrl = "";
        tourGuideInviteCode = "";
        tourGuideNo = "";
        // Resetting to -1 makes the next getRoleId and getIsNewAccount read the store again, which
        // now yields their 0 defaults.
        roleId = -1;
        isNewAccount = -1;
        existOpenfireAccount = false;
    }
}
