// Stand-in for the Weibo SDK BaseMediaObject: common type of shared objects.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
}
