/*
 * One exchange item as strings: ids, type and code, name, coin count, area, cover and item URLs,
 * content, message, rule, start and end times and transmit rule.
 */
package com.melvavan.ziyouhui.model;

public class CoinItem {
    public String goldCoinItemID;//": "Y067720140822163604",
    public String itemType;//": "DHH",
    public String itemCode;//": "Gd20140820",
    public String goldItemName;//": "礼券",
    public String coinNum;//": "13",
    public String areaCode;//": "ALL",
    public String itemCoverUrl;//封面图片地址
    public String itemUrl;//": "",
    public String itemContent;//": "我是信费",
    public String ItemMsg;//":"*所增积分仅可在目的地为凉山的自由行上抵用*",
    public String itemRule;//":"每天可兑换一次金币，每次仅兑换一个",
    public String itemStartTime;//": "",
    public String itemEndTime;//": "",
    public String transmitRule;// 传输规则

}
