/*
 * Callback pair that reports a QQ login failure, or a success along with the response JSON.
 */
package com.melvavan.ziyouhui.service;

import org.json.JSONObject;

public interface QQServiceCallback {
	void loginFail();
	void loginSuccess(JSONObject response);
}
