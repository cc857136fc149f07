/*
 * Plain pair of strings, src and dst, with no behavior.
 */
package com.melvavan.ziyouhui.model;

public class BaiduFanyi {
    public String src;
    public String dst;
}
