// Stand-in for the Weibo SDK WeiboMultiMessage.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
}
