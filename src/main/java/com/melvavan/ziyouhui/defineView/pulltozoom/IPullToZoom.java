/*
 * Contract for a pull-to-zoom view: exposes its root, header and zoom views, reads styled
 * attributes, and reports hide-header, parallax, enabled and zooming states.
 */
package com.melvavan.ziyouhui.defineView.pulltozoom;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom <T extends View>
{
  public T getRootView();

  public View getHeaderView();

  public View getZoomView();

  public void handleStyledAttributes(TypedArray paramTypedArray);

  public boolean isHideHeader();

  public boolean isParallax();

  public boolean isPullToZoomEnabled();

  public boolean isZooming();
}
