/*
 * Spinner progress dialog with no title, which Back can cancel but an outside tap cannot. The
 * second constructor applies these settings and passes cancellation to the given listener. A null
 * message becomes a default waiting text.
 */
package com.melvavan.ziyouhui.defineView;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Window;

public class MyProgressDialog extends ProgressDialog{
	
	public MyProgressDialog(Context context){
		super(context);
	}
	
	public MyProgressDialog(Context context, OnCancelListener listener,String message) {
		super(context);
		if(message == null){
			message = "请稍候...";
		}
		setProgressStyle(ProgressDialog.STYLE_SPINNER);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setMessage(message);
		setIndeterminate(false);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(listener);
	}

}
