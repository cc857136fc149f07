/*
 * Click handler for one bonus-to-gold row. If the item may be transferred and the user is logged
 * in, it records the row and starts BonusGoldSelectTask on a new thread with the item's cover URL.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;
import android.widget.Toast;

import com.melvavan.ziyouhui.utils.ValidateUtil;

import java.util.HashMap;

class BonusToGoldItemClickListener implements View.OnClickListener {
    final BonusToGoldAdapter adapter;
    private final int position;

    BonusToGoldItemClickListener(BonusToGoldAdapter bonusToGoldAdapter, int i) {
        this.adapter = bonusToGoldAdapter;
        this.position = i;
    }

    public void onClick(View v) {
        // Only the exact value "0" blocks the click; a missing flag lets it through.
        if (!"0".equals(((HashMap) this.adapter.activity.itemList.get(this.position)).get("isCanTransmit"))) {
            if (ValidateUtil.validateLogin(this.adapter.activity.getApplication())) {
                // clickedIndex is stored before the background task starts.
                this.adapter.activity.clickedIndex = this.position;
                new Thread(new BonusGoldSelectTask(this, this.position, (String) ((HashMap) this.adapter.activity.itemList.get(this.position)).get("itemCoverUrl"))).start();
                return;
            }
            Toast.makeText(this.adapter.activity.getApplication(), "亲！请登录", 0).show();
        }
    }
}
