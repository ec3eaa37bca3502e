/*
 * Click handler for the reset row on the pattern style page. It asks for confirmation in a
 * cancelable dialog, where OK runs ResetConfirmListener to write the default style values and
 * Cancel runs ResetCancelListener, which does nothing.
 */
package com.alralin.screenlocker.fragments;

import android.app.AlertDialog;
import android.view.View;

import com.alralin.screenlocker.R;

final class DefaultColorClickListener implements View.OnClickListener {
	final PatternStyleFragment owner;

	DefaultColorClickListener(PatternStyleFragment fragment) {
		owner = fragment;
	}

	public final void onClick(View paramView) {
		new AlertDialog.Builder(owner.getActivity())
				.setMessage(R.string.change_to_default_question)
				.setIconAttribute(android.R.attr.alertDialogIcon)
				.setCancelable(true)
				.setPositiveButton(android.R.string.ok,
						new ResetConfirmListener(this))
				.setNegativeButton(android.R.string.cancel,
						new ResetCancelListener(this)).create().show();
	}
}
