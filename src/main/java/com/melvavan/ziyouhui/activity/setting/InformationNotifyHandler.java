package com.melvavan.ziyouhui.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Messages: 1 builds the list, 2 marks all read, 3 toasts msg.obj, 4 starts the code countdown, 5 is
 * a countdown tick, 6 closes the bind dialog after binding and opens the coupons.
 */
class InformationNotifyHandler extends Handler {
	final InformationNotifyActivity activity;

	InformationNotifyHandler(InformationNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.activity.adapter = new InformationNotifyAdapter(this.activity);
			this.activity.listView.setAdapter(this.activity.adapter);
			break;
		case 2:
			this.activity.markAllLocalRead();
			if (this.activity.adapter != null)
				this.activity.adapter.notifyDataSetChanged();
			else {
				this.activity.adapter = new InformationNotifyAdapter(
						this.activity);
				this.activity.listView.setAdapter(this.activity.adapter);
			}
			// Returns instead of breaking; the effect is the same.
			return;
		case 3:
			String info = msg.obj.toString();
			Toast.makeText(this.activity, info, Toast.LENGTH_LONG).show();
			break;
		case 4:
			this.activity.startCountdown();
			break;
		case 5:
			this.activity.updateCodeButton(this.activity.countThread.GetTime() > 0);
			break;
		case 6:
			// There is no break here, so control falls through to default, which does nothing.
			this.activity.dialog.dismiss();
			this.activity.openCoupons(1, "代金券");

		default:
			break;
		}
	}
}
