/*
 * Single-method callback that is notified when an image is touched.
 */
package com.melvavan.ziyouhui.defineView.web;

public interface OnImageTouchedListener{
	//图片被点击
	public void onImageTouched();
}
