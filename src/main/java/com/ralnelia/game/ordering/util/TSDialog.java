/*
 * One layout, ts_dialog, holds every part. The constructor finds all the views once, and each
 * setter only fills its part and makes it visible, never hiding it again. The callers shown build
 * a fresh dialog for each use: setDialog or setProgressBar for the body, then buttons, then show.
 */
package com.ralnelia.game.ordering.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The game's dialog: an optional icon, a title, a message or a spinner, and up to three buttons,
 * each shown once it is set.
 */
public class TSDialog extends Dialog {

	private final ImageView iconView;
	private final TextView titleText;
	private final TextView messageText;
	private final ProgressBar progressBar;
	private final Button leftButton;
	private final Button middleButton;
	private final Button rightButton;

	public TSDialog(Context context) {
		super(context);
		// Has to come before setContentView, since Android accepts window features only before
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(TSResourceManager.r(context, "layout", "ts_dialog"));
		iconView = (ImageView) findViewById(TSResourceManager.r(context, "id", "dialogIcon"));
		titleText = (TextView) findViewById(TSResourceManager.r(context, "id", "dialogTitle"));
		messageText = (TextView) findViewById(TSResourceManager.r(context, "id", "dialogMessage"));
		progressBar = (ProgressBar) findViewById(TSResourceManager.r(context, "id", "dialogProgress"));
		leftButton = (Button) findViewById(TSResourceManager.r(context, "id", "dialogLeftBtn"));
		middleButton = (Button) findViewById(TSResourceManager.r(context, "id", "dialogMiddleBtn"));
		rightButton = (Button) findViewById(TSResourceManager.r(context, "id", "dialogRightBtn"));
	}

	/**
	 * icon 0 shows no icon.
	 */
	public void setDialog(int icon, String title, String message) {
		if (icon != 0) {
			iconView.setImageResource(icon);
			iconView.setVisibility(View.VISIBLE);
		}
		titleText.setText(title);
		// The title is made visible here, while the message is only given text, so its visibility
		// stays as the layout sets it.
		titleText.setVisibility(View.VISIBLE);
		messageText.setText(message);
	}

	/**
	 * Sets no title or icon; pair it with setDialog for a titled progress dialog.
	 */
	public void setProgressBar(String message) {
		progressBar.setVisibility(View.VISIBLE);
		messageText.setText(message);
	}

	public void setLeftBtn(String label, View.OnClickListener listener) {
		setButton(leftButton, label, listener);
	}

	public void setMiddleBtn(String label, View.OnClickListener listener) {
		setButton(middleButton, label, listener);
	}

	public void setRightBtn(String label, View.OnClickListener listener) {
		setButton(rightButton, label, listener);
	}

	/**
	 * Shared by all three buttons; calling it again on the same button replaces its label and
	 * listener.
	 */
	private static void setButton(Button button, String label, View.OnClickListener listener) {
		button.setText(label);
		button.setOnClickListener(listener);
		button.setVisibility(View.VISIBLE);
	}
}
