/*
 * A borderless, transparent Dialog that holds only a spinning ProgressBar. Each Builder.create()
 * call builds a fresh instance.
 */
package com.torvanix.earhmony.net;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading dialog that CustomHttpClient shows while a request runs.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;

		public Builder(Context context) {
			this.context = context;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			// Must run before setContentView. Android rejects window features requested after
			// content is added.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(new ProgressBar(context));
			// A transparent window background leaves only the spinner visible instead of a dialog
			// frame.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			return dialog;
		}
	}
}
