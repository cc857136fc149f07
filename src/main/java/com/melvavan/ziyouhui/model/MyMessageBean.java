/*
 * Holds a single public string field and nothing else.
 */
package com.melvavan.ziyouhui.model;

public class MyMessageBean {
   public String adfaString;
}
