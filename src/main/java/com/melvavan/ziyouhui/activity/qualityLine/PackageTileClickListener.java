package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

/**
 * Selects the package tile at this row's position.
 */
class PackageTileClickListener implements View.OnClickListener {
	final ReserveAllForPackageActivity activity;
	private final int position;

	/**
	 * The position is fixed when the listener is built and goes straight to selectPackage.
	 */
	PackageTileClickListener(ReserveAllForPackageActivity activity, int i) {
		this.activity = activity;
		this.position = i;
	}

	@Override
	public void onClick(View v) {
		activity.selectPackage(this.position);
	}
}
