/*
 * Callback that receives an x and y pair when a scroll position changes.
 */
package com.melvavan.ziyouhui.defineView;

public interface ScrollListener  {
	public abstract void ScrollChanged(int x,int y);
}
