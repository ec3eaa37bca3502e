/*
 * Handles the reset dialog's Cancel button by doing nothing, so the stored pattern style stays as
 * it was.
 */
package com.alralin.screenlocker.fragments;

import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnClickListener {
	final DefaultColorClickListener owner;

	ResetCancelListener(DefaultColorClickListener listener) {
		owner = listener;
	}

	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
	}
}
