/*
 * A view-switch listener that is also bound to a ViewFlow and told of scroll offsets.
 */
package com.melvavan.ziyouhui.defineview.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    public void setViewFlow(ViewFlow view);

    public void onScrolled(int h, int v, int oldh, int oldv);

}
