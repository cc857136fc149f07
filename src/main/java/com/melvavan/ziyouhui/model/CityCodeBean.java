package com.melvavan.ziyouhui.model;

import java.util.List;

/**
 * City list with the response status and message.
 */
public class CityCodeBean {
    public String statusCode;
    public String msg;
    public List<CityBean> citys;
}
