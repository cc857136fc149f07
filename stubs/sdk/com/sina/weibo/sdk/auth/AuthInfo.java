// Stand-in for the Weibo SDK AuthInfo (used only as a field type).
package com.sina.weibo.sdk.auth;

public class AuthInfo {
}
