/*
 * Response holding MyTravelInfo entries with a status code and message.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class AreadlyOrderLineBean {
    public List<MyTravelInfo> travelList;

    public String statusCode;
    public String msg;
}
