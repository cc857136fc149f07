// Stand-in for the Weibo SDK Oauth2AccessToken (used only as a field type).
package com.sina.weibo.sdk.auth;

public class Oauth2AccessToken {
}
