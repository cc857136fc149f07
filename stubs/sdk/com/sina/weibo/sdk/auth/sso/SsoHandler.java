// Stand-in for the Weibo SDK SsoHandler (used only as a field type).
package com.sina.weibo.sdk.auth.sso;

public class SsoHandler {
}
