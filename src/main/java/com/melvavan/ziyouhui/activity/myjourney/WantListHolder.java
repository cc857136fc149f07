package com.melvavan.ziyouhui.activity.myjourney;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one want-to-go row; isCollectText holds "collected" while the route is collected.
 */
class WantListHolder {
    int position;
    ImageView coverImage;
    TextView titleText;
    TextView priceText;
    TextView dayText;
    TextView journeyText;
    TextView descText;
    TextView collectCountText;
    TextView orderNumText;
    TextView isCollectText;
    ImageView collectIcon;
}
