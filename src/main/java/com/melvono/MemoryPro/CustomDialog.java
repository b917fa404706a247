/*
 * Collects the dialog's parts through setters, which only store them; the Dialog is built from
 * them only in create(). So every setter must come before create(), and later calls don't change a
 * dialog already built. create() neither shows nor dismisses the dialog; that is left to the
 * caller and the button's listener.
 */
package com.melvono.MemoryPro;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Builds the game's end-of-game dialog from layout dialog_game_done in style Dialog: a title,
 * an optional image, a message and one OK button.
 */
public class CustomDialog {
	private Context mContext;
	private String mTitle;
	private CharSequence mMessage;
	private String mPositiveButtonText;
	private DialogInterface.OnClickListener mPositiveButtonListener;
	private int mImage;

	public CustomDialog(Context context) {
		mContext = context;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setMessage(CharSequence message) {
		mMessage = message;
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		mPositiveButtonText = text;
		mPositiveButtonListener = listener;
	}

	public void setImage(int resId) {
		mImage = resId;
	}

	public Dialog create() {
		final Dialog dialog = new Dialog(mContext, R.style.Dialog);
		View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_game_done, null);
		((TextView) layout.findViewById(R.id.title)).setText(mTitle);
		((TextView) layout.findViewById(R.id.message)).setText(mMessage);
		ImageView image = (ImageView) layout.findViewById(R.id.dialog_image);
		// Resource id 0, the field's default, stands for no image, and GONE collapses the view so
		// it takes no space.
		if (mImage != 0) {
			image.setImageResource(mImage);
		} else {
			image.setVisibility(View.GONE);
		}
		Button positiveButton = (Button) layout.findViewById(R.id.positiveButton);
		positiveButton.setText(mPositiveButtonText);
		// The button lives in the custom layout rather than being a Dialog button. So the stored
		// listener is called by hand with this dialog and BUTTON_POSITIVE.
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mPositiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			}
		});
		dialog.setContentView(layout);
		return dialog;
	}
}
