/*
 * Carries a single isPromotion string. It is Serializable with a fixed version id.
 */
package com.melvavan.ziyouhui.model;

import java.io.Serializable;

public class PromotionResult implements Serializable{
	private static final long serialVersionUID = -4563567595374904859L;
	public String isPromotion ;
}
