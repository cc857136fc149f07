package com.melvavan.ziyouhui.activity.qualityline;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the tip dialog. The adapter reference is kept but never used.
 */
class JourneyActivityAdapter$1 implements android.view.View.OnClickListener {
    final JourneyActivityAdapter   adapter;
    private final android.app.AlertDialog dialog;

    JourneyActivityAdapter$1(JourneyActivityAdapter adapter, android.app.AlertDialog dialog)
    {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
