/*
 * Shows the view_loading layout in a dialog with the CustomProgressDialog style. Outside touches
 * never close it, and the one-argument constructor leaves it cancelable.
 */
package com.belrifen.home.view;

import android.app.Dialog;
import android.content.Context;

import com.belrifen.home.R;

/*
 * 自定义加载对话框
 */
public class CustomProgressDialog extends Dialog {


	public CustomProgressDialog(Context context) {
		this(context, true, R.style.CustomProgressDialog);
	}

	public CustomProgressDialog(Context context, boolean cancelable, int theme) {
		super(context, theme);
		setContentView(R.layout.view_loading);
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(cancelable);
	}
}
