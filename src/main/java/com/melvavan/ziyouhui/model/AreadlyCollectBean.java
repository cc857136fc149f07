/*
 * Response holding MyCollectInfo entries with a status code and message.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class AreadlyCollectBean {
    public List<MyCollectInfo> travelList;

    public String statusCode;
    public String msg;
}
