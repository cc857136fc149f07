/*
 * Response holding one ProductInfoListBean with a status code and message.
 */
package com.melvavan.ziyouhui.model;

public class BookInPackageBean {

    public String statusCode;
    public String msg;
    public ProductInfoListBean productInfoList;

}
