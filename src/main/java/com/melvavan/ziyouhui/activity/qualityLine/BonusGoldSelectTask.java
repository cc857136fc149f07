/*
 * Runnable that records the tapped bonus item's position on the activity, downloads the image at
 * the given URL into the activity's share bitmap, and then posts message 2 to the activity's
 * handler; any exception is printed and no message is sent.
 */
package com.melvavan.ziyouhui.activity.qualityline;

class BonusGoldSelectTask implements Runnable {

    private final int position;
    private final String url;
    final BonusToGoldItemClickListener owner;

    BonusGoldSelectTask(BonusToGoldItemClickListener owner, int position, String url) {
        this.owner = owner;
        this.position = position;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            owner.adapter.activity.selectedPosition = position;
            // selectedPosition is written before the download and shareBitmap before the message,
            // so whatever handles message 2 sees both values.
            owner.adapter.activity.shareBitmap = owner.adapter.activity.downloadBitmap(url);
            owner.adapter.activity.messageHandler.sendEmptyMessage(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
