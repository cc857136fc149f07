/*
 * Holds one system message: title, content and its URL, source, status, time, map JSON and the
 * target's name, number and type.
 */
package com.melvavan.ziyouhui.model;

public class NotifyBean {
public String MapJson;
public String MessageContent;
public String MessageContentURL;
public String MessageSource;
public String MessageStatus;
public String MessageTarget;
public String MessageTargetName;
public String MessageTargetNum;
public String MessageTargetType;
public String MessageTime;
public String MessageTitle;
public String SysMessgeID;
}
