/*
 * Turns message codes from BonusToGoldActivity's work into UI updates on the thread that built the
 * handler, reading and changing that activity's fields directly. Any exception in a branch is
 * caught and printed.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BonusGoldHandler extends Handler {
	final BonusToGoldActivity activity;

	BonusGoldHandler(final BonusToGoldActivity activity) {
		super();
		this.activity = activity;
	}

	public void handleMessage(final Message msg) {
		try {
			switch (msg.what) {
			case 4: {
				this.activity.goldNumberText.setText("金币：" + this.activity.coinTotal);
				this.activity.adapter.notifyDataSetChanged();
				// The balance label and list are always redrawn; only when
				// consumePendingTransmit() returns true are exchangeCoins() and a 3000 ms
				// animateGold also run.
				if (this.activity.consumePendingTransmit()) {
					this.activity.exchangeCoins();
					this.activity.animateGold(3000L);
					break;
				}
				break;
			}
			case 1: {
				if (this.activity.itemList.size() > 0) {
					this.activity.adapter.notifyDataSetChanged();
					this.activity.refreshView();
					break;
				}
				break;
			}
			case 3: {
				Toast.makeText(this.activity, msg.obj.toString(), 1).show();
				break;
			}
			case 2: {
				this.activity.shareToWeChat(this.activity.clickedIndex);
				break;
			}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
