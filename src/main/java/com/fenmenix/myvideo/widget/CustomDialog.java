/*
 * Provides a Dialog showing a prompt layout whose title, message or progress bar, optional edit
 * field and up to three buttons are configured through the inner Builder. Builder setters only
 * record values. create then inflates the layout, hides each part left unset, wires the click
 * handlers and returns the dialog. Button clicks call the stored DialogInterface.OnClickListener
 * first and then, when one is set, the EditTextCallback with the layout's EditText. updateProgress
 * later rewrites the progress views of a dialog made by create.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialog(Context context) {
		super(context);
	}

	/**
	 * Set only by Builder.create, and read by updateProgress, so that method needs a dialog built
	 * through create.
	 */
	private View contentView;

	public void updateProgress(float progress, float progressMax) {
		// Showing the progress layout here makes it visible even when create hid it for a message.
		// Example: progress 30 with progressMax 120 sets the bar to 30 of 120 and shows 25%.
		contentView.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
		((ProgressBar) contentView.findViewById(R.id.progressView)).setMax((int) progressMax);
		((ProgressBar) contentView.findViewById(R.id.progressView)).setProgress((int) progress);
		((TextView) contentView.findViewById(R.id.progressValue)).setText((int) (progress * 100 / progressMax) + "%");
	}

	public interface EditTextCallback{
		void onConfirm(EditText editText);
		void onCancel(EditText editText);
	}
	
	/**
	 * Builder类使用了Builder设计模式创建该类的对象
	 */
	public class Builder {
		/**
		 * Builder is a non-static inner class, so it is created from a CustomDialog instance.
		 * create stores the inflated view on that enclosing instance as well as on the new dialog.
		 */
		private EditTextCallback editTextCallback;
		private Context context;
		private String title;
		private String message;
		/**
		 * Both cancel flags default to true, so the dialog closes on the back key or an outside
		 * touch unless a setter turns this off.
		 */
		private boolean cancelableOnTouchOutside = true;
		private boolean cancelable = true;
		private View customView;
		private OnClickListener positiveListener;
		private OnClickListener neutralListener;
		private OnClickListener negativeListener;
		private float progress;
		private float progressMax;
		private boolean hasEditText;
		private boolean hasNeutral;
		private String editHint;
		private String negativeText;
		private String positiveText;
		/**
		 * Both text colors are color resource ids, left for the positive button and right for the
		 * negative; 0 keeps the layout's own color.
		 */
		private int leftTextColor;
		private int rightTextColor;
		/**
		 * Both backgrounds are drawable resource ids; 0 leaves the layout default.
		 */
		private int positiveBackground;
		private int negativeBackground;

		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setCallback(EditTextCallback callback){
			this.editTextCallback = callback;
			return this;
		}

		/**
		 * 设置Dialog显示的内容
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * 设置Dialog显示的内容
		 */
		public Builder setMessageRes(int messageRes) {
			this.message = (String) context.getText(messageRes);
			return this;
		}

		/**
		 * 设置Dialog的标题
		 */
		public Builder setTitleRes(int titleRes) {
			this.title = (String) context.getText(titleRes);
			return this;
		}

		/**
		 * 设置Dialog的标题
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setCustomView(View v) {
			this.customView = v;
			return this;
		}

		/**
		 * 设置Dialog显示的进度
		 */
		public Builder setProgress2(float progress, float progressMax) {
			// The progress views show only when create finds neither a message nor a custom view.
			this.progress = progress;
			this.progressMax = progressMax;
			return this;
		}

		/**
		 * 设置点击外部是否可取消对话框
		 *
		 * @param cancelableOnTouchOutside true可取消，反之不能
		 */
		public Builder setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
			this.cancelableOnTouchOutside = cancelableOnTouchOutside;
			return this;
		}

		/**
		 * 设置是否可取消对话框
		 *
		 * @param cancelable true可取消，反之不能
		 */
		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/** Whether the back key closes the dialog (setCancelable). */
		public Builder setCanceledOnClickBack(boolean cancelable) {
			return setCancelable(cancelable);
		}

		public Builder setCanceledOnTouchOutside(boolean cancelableOnTouchOutside) {
			return setCancelableOnTouchOutside(cancelableOnTouchOutside);
		}

		/** The minimise button (the neutral one); its listener gets BUTTON_NEGATIVE. */
		public Builder setMinButton(boolean hasMinButton, OnClickListener listener) {
			return setNeutralButton(hasMinButton, listener);
		}

		public Builder setProgress(int progress, int progressMax) {
			// The int arguments widen to float.
			return setProgress2(progress, progressMax);
		}

		public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
			return setPositiveButtonText(positiveButtonText, listener);
		}

		public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
			return setNegativeButtonText(negativeButtonText, listener);
		}


		/**
		 * 设置确定按钮
		 */
		public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveButtonText);
			this.positiveListener = listener;
			return this;
		}

		/**
		 * 设置确定按钮
		 */
		public Builder setPositiveButtonText(String positiveButtonText, OnClickListener listener) {
			this.positiveText = positiveButtonText;
			this.positiveListener = listener;
			return this;
		}

		/**
		 * The arguments interleave: left text color, positive background, right text color,
		 * negative background.
		 */
		public Builder setButtonColors(int leftTextColor, int positiveBackground, int rightTextColor,
				int negativeBackground) {
			this.leftTextColor = leftTextColor;
			this.rightTextColor = rightTextColor;
			this.positiveBackground = positiveBackground;
			this.negativeBackground = negativeBackground;
			return this;
		}

		public Builder setEditable(boolean hasEditText, String editHint) {
			this.hasEditText = hasEditText;
			this.editHint = editHint;
			return this;
		}

		/**
		 * 设置取消按钮
		 */
		public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeButtonText);
			this.negativeListener = listener;
			return this;
		}

		/**
		 * 设置取消按钮
		 */
		public Builder setNegativeButtonText(String negativeButtonText, OnClickListener listener) {
			this.negativeText = negativeButtonText;
			this.negativeListener = listener;
			return this;
		}

		/**
		 * 设置中立按钮
		 */
		public Builder setNeutralButton(boolean hasNetrual, OnClickListener listener) {
			// With hasNetrual false, create hides min_btn whatever listener is passed.
			this.hasNeutral = hasNetrual;
			this.neutralListener = listener;
			return this;
		}

		/**
		 * 创建自定义Dialog
		 */
		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context, R.style.CenterCompatDialogTheme);

            // Assigns the enclosing CustomDialog's contentView, which the click handlers below
            // read, before copying it to the new dialog's own field.
            contentView = inflater.inflate(R.layout.dialog_prompt, null);
            dialog.contentView = contentView;
			// The dialog width is 90% of the screen, so 1080 px gives 972 px. The same params are
			// used both when adding and when setting the content view.
			int width = (int) (CommonUtils.getScreenWidth(context) * 0.9);
			dialog.addContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Parts with no value are hidden with GONE rather than left blank.
			if (title != null) {
				((TextView) contentView.findViewById(R.id.title_tv)).setText(title);
			} else {
				contentView.findViewById(R.id.title_tv).setVisibility(View.GONE);
			}
			if (positiveText != null) {
				Button button = (Button) contentView.findViewById(R.id.sure_btn);
				// Resource ids are positive, so the unset default of 0 skips the call and keeps
				// the layout styling.
				if (leftTextColor > 0) {
					button.setTextColor(context.getResources().getColor(leftTextColor));
				}
				if (positiveBackground > 0) {
					button.setBackgroundResource(positiveBackground);
				}
				button.setText(positiveText);
				// Without a positive listener, the button shows its text but gets no click handler
				// from this code; the same holds for the negative button below.
				if (positiveListener != null) contentView.findViewById(R.id.sure_btn).setOnClickListener(
						v -> onPositiveClicked(dialog, v));
			} else {
				contentView.findViewById(R.id.sure_btn).setVisibility(View.GONE);
			}
			if (negativeText != null) {
				Button button = (Button) contentView.findViewById(R.id.cancel_btn);
				if (rightTextColor > 0) {
					((Button) contentView.findViewById(R.id.cancel_btn)).setTextColor(context.getResources().getColor(
							rightTextColor));
				}
				if (negativeBackground > 0) {
					button.setBackgroundResource(negativeBackground);
				}
				button.setText(negativeText);
				if (negativeListener != null) contentView.findViewById(R.id.cancel_btn).setOnClickListener(
						v -> onNegativeClicked(dialog, v));
			} else {
				contentView.findViewById(R.id.cancel_btn).setVisibility(View.GONE);
			}
			// The neutral button keeps its layout text; only its visibility and listener are set
			// here.
			if (hasNeutral) {
				if (neutralListener != null) contentView.findViewById(R.id.min_btn).setOnClickListener(
						v -> onNeutralClicked(dialog, v));
			} else {
				contentView.findViewById(R.id.min_btn).setVisibility(View.GONE);
			}
			// The message wins over the progress bar. With a message, the progress layout is
			// hidden. With neither a message nor a custom view, the progress bar shows. A custom
			// view with no message leaves both as the layout declares them.
			if (message != null) {
				// set the dialog message
				((TextView) contentView.findViewById(R.id.content_tv)).setText(message);
				contentView.findViewById(R.id.progressLayout).setVisibility(View.GONE);
			} else if (customView == null) {
				contentView.findViewById(R.id.content_tv).setVisibility(View.GONE);
				contentView.findViewById(R.id.progressLayout).setVisibility(View.VISIBLE);
				((ProgressBar) contentView.findViewById(R.id.progressView)).setMax((int) progressMax);
				((ProgressBar) contentView.findViewById(R.id.progressView)).setProgress((int) progress);
				((TextView) contentView.findViewById(R.id.progressValue)).setText((int) (progress * 100 / progressMax)
						+ "%");
			}
			// The edit field is only ever made visible, never hidden, so its default visibility
			// comes from the layout.
			if (hasEditText) {
				contentView.findViewById(R.id.editLayout).setVisibility(View.VISIBLE);
				((EditText) contentView.findViewById(R.id.editText)).setHint(editHint);
			}
			dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);
			dialog.setCancelable(cancelable);
			dialog.setContentView(contentView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
			return dialog;
		}

		final void onPositiveClicked(CustomDialog dialog, View v) {
			// The listener runs before the callback, and nothing here dismisses the dialog; any
			// dismissal is up to the listener.
			positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			if(editTextCallback!=null){
				editTextCallback.onConfirm((EditText) contentView.findViewById(R.id.editText));
			}
		}

		final void onNegativeClicked(CustomDialog dialog, View v) {
			// Same order as the positive button: the listener runs first, then onCancel receives
			// the same EditText.
			negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			if(editTextCallback!=null){
				editTextCallback.onCancel((EditText) contentView.findViewById(R.id.editText));
			}
		}

		private void onNeutralClicked(CustomDialog dialog, View v) {
			neutralListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}

	}
}
