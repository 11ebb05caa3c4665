/*
 * Base list adapter whose handler delivers its messages to handleMessage, which does nothing and
 * returns false unless a subclass overrides it. It can also show a progress dialog built from the
 * progress_dialog layout and kept in pDialog.
 */
package com.cyrevo.extlibrary.adapterbase;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;

import com.cyrevo.extlibrary.R;

public abstract class AdapterBase extends BaseAdapter implements Handler.Callback{
	protected Handler	handler	= new Handler(this);
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	protected AlertDialog	pDialog;

	protected void showProgress(int title, int message, Context context) {
		showProgress(context.getString(title), context.getString(message),
				context);
	}

	protected void showProgress(String title, String message, Context context) {
		pDialog = new AlertDialog.Builder(context).create();
		pDialog.show();
		// The layout is set after show(), because the dialog builds its own content on first show
		// and would overwrite an earlier call.
		pDialog.getWindow().setContentView(R.layout.progress_dialog);
	}


}
