/*
 * Scrolls the province list to the first entry for the letter touched on the side bar.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import com.melvavan.ziyouhui.defineview.SideBar.OnTouchingLetterChangedListener;

class CitySideBarListener implements OnTouchingLetterChangedListener {

    final CityLocationActivityNew activity;

    CitySideBarListener(CityLocationActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        //该字母首次出现的位置
        int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
        // -1 means no entry starts with that letter, so the list stays where it is; s must be
        // non-empty for charAt(0).
        if (position != -1) {
            activity.provinceList.setSelection(position);
        }
    }
}
