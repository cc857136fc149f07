/*
 * Holds a list of AdvertismentInfoNew ads plus a back URL.
 */
package com.melvavan.ziyouhui.model;

import java.util.List;

public class AdvertismentBean {
    public List<AdvertismentInfoNew> ads;
    public String backUrl;

}
