/*
 * Holds one ExpandableLayoutItem for a row in CityLocationActivityNew, along with the activity it
 * belongs to.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import com.melvavan.ziyouhui.defineview.ExpandableLayoutItem;

class ExpandableItemHolder {

    public ExpandableLayoutItem expandableItem;

    final CityLocationActivityNew activity;

    ExpandableItemHolder(CityLocationActivityNew activity) {
        this.activity = activity;
    }
}
