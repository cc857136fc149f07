// Stand-in for the WeChat SDK BaseResp: WeChat's answer (errCode 0 means OK).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
}
