/*
 * Provides a full-screen dialog base without a title bar, whose subclasses supply only the content
 * view. It dims or blurs what lies behind and reports outcomes to optional listeners, each given
 * the dialog's fixed id. Results, actions and cancels all first dismiss the dialog and fire the
 * confirm listener, then call their own listener. Volume keys are consumed and passed to
 * VolumeHelper.
 */
package org.sytenia.studio.stack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import org.sytenia.studio.stack.sound.VolumeHelper;
import org.sytenia.studio.stack.util.ScreenBlur;
import org.sytenia.studio.stack.util.ViewHelper;

import school.hamster.android.stack.R;

public abstract class BaseDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnKeyListener
{
	/**
	 * Handed back in every listener call, so one listener can tell several dialogs apart.
	 */
	private final int dialogId;
	/**
	 * Fixed at construction; it picks the fade theme here and the blurred backdrop in onCreate.
	 */
	private final boolean blurBackground;
	private ResultListener resultListener;
	private CancelListener cancelListener;
	private IntCallback confirmListener;
	private ResultCallback actionListener;

	protected BaseDialog(final Context context, final int dialogId, final boolean blurBackground)
	{
		super(context, (blurBackground ? R.style.Theme_Dialog_Fade : R.style.Theme_Dialog));

		this.dialogId = dialogId;
		this.blurBackground = blurBackground;
	}

	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	/**
	 * Reached through closeDialog, so it runs for results, actions and cancels alike.
	 */
	protected void confirm()
	{
		if(confirmListener != null)
		{
			confirmListener.accept(dialogId);
		}
	}

	/**
	 * Dismisses before notifying; with no listener set, the result is simply dropped.
	 */
	protected void sendResult(final int resultCode, final Object result)
	{
		closeDialog();
		if(resultListener != null)
		{
			resultListener.onResult(dialogId, resultCode, result);
		}
	}

	public void setResultListener(final ResultListener resultListener)
	{
		this.resultListener = resultListener;
	}

	public void setCancelListener(final CancelListener cancelListener)
	{
		this.cancelListener = cancelListener;
	}

	public void setConfirmListener(final IntCallback confirmListener)
	{
		this.confirmListener = confirmListener;
	}

	public void setActionListener(final ResultCallback actionListener)
	{
		this.actionListener = actionListener;
	}

	/**
	 * Follows the same order as sendResult, but reports an action code to the action listener.
	 */
	protected void sendAction(final int action, final Object result)
	{
		closeDialog();
		if(actionListener != null)
		{
			actionListener.accept(dialogId, action, result);
		}
	}

	public void submitResult(final int resultCode)
	{
		sendResult(resultCode, null);
	}

	protected void submitAction(final int action)
	{
		sendAction(action, null);
	}

	protected int getDialogId()
	{
		return dialogId;
	}

	/**
	 * Dismissal comes before confirm, so the confirm listener runs once the dialog is gone;
	 * outside callers closing the dialog trigger it too.
	 */
	@SuppressWarnings("WeakerAccess") public void closeDialog()
	{
		dismiss();
		confirm();
	}

	/**
	 * Cancelling reuses closeDialog, so the confirm listener fires before the cancel listener.
	 */
	protected void handleCancel()
	{
		closeDialog();
		if(cancelListener != null)
		{
			cancelListener.onCancelled(getDialogId());
		}
	}

	/**
	 * Registered on itself in onCreate; back reaches here because the dialog is cancelable.
	 */
	@Override public void onCancel(final DialogInterface dialog)
	{
		handleCancel();
	}

	@Override protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before content is set, so this must
		// precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		final LayoutInflater inflater = getLayoutInflater();
		final View view = createView(inflater, null);
		setContentView(view);

		// Back cancels the dialog, but taps on the dimmed area outside it are ignored.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setOnCancelListener(this);
		setOnKeyListener(this);

		final Context context = getContext();
		// A blurred capture needs an Activity; any other context falls back to the plain dim.
		if (blurBackground && context instanceof Activity)
		{
			Bitmap image = ScreenBlur.captureBlurred((Activity) context);
			BitmapDrawable backgroundImage = new BitmapDrawable(context.getResources(), image);
			// SRC_ATOP with 0x80000000 lays half-transparent black only over the image's own
			// pixels, darkening the blur by about half.
			backgroundImage.setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
			ViewHelper.setBackgroundCompat(view, backgroundImage);
		} else {
			view.setBackgroundColor(0x80000000);
		}
	}

	@Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Only key-down is handled, so one press changes the volume once; the key-up returns
		// false.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_VOLUME_UP:
					VolumeHelper.volumeUp();

					return true;

				case KeyEvent.KEYCODE_VOLUME_DOWN:
					VolumeHelper.volumeDown();

					return true;
			}
		}

		// Other keys, back included, go to default handling, which is how back still cancels.
		return false;
	}

	@Override protected void onStart()
	{
		super.onStart();

		WindowManager.LayoutParams params;
		Window window;

		window = getWindow();
		params = window.getAttributes();
		// Set after super.onStart so the window fills the screen instead of wrapping its content.
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
	}
}
