/*
 * Response holding CoinItem entries with a status code and message.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class BonusGoldBean {


    public String statusCode;
    public String msg;
    public List<CoinItem> coinItemList;


}
