/*
 * Holds from and to values with a list of BaiduFanyi src/dst pairs.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class BaiduFanyiResultBean {
    public String from;
    public String to;
    public List<BaiduFanyi> trans_result;
}
