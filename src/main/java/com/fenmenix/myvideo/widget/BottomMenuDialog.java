/*
 * Wraps a full-width Dialog pinned to the bottom of the screen with a slide animation, holding a
 * LinearLayout of text rows above an exit button. Callers fill the rows with showMenu,
 * showStrikeMenu or showMenuWithFlags, all of which funnel into populateItems, then open the
 * dialog with show or showWithTag. Row clicks go to the single OnItemClickListener after the tag
 * passed to showWithTag is copied onto the clicked view, and close clears that tag. The exit
 * button calls dismissAndReport, which also reports an analytics event when setType chose type 1.
 */
package com.fenmenix.myvideo.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.AnalyticsHelper;
import com.fenmenix.myvideo.util.CommonUtils;

/**
 * 底部菜单弹出框，进场和出场有动画
 */
public class BottomMenuDialog {
	private Context mContext;
	private Dialog mDialog;
	// 0 横向 1竖向
	private int mDirection;
	private TextView exitButton;
	private Window window;
	private LinearLayout itemLayout;

	/**
	 * Set by showWithTag and cleared by close, then copied onto each clicked row view so the
	 * listener can tell which object the menu was opened for.
	 */
	private Object tag;

	/** 按钮点击事件 */
	private OnItemClickListener itemClickListener;

	private String[] itemNames;
	private boolean[] itemEnabled;
	private boolean pendingFlag = false;

	public BottomMenuDialog(Context context) {
		this(context, false);
	}

	public BottomMenuDialog(Context context, boolean underline) {
		mContext = context;
		mDialog = new Dialog(mContext, R.style.CenterCompatDialogTheme);
		mDialog.setContentView(R.layout.widget_bottom_dialog);
		window = mDialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Width is the full screen width, so with bottom gravity the menu spans the screen edge to
		// edge.
		layoutParams.width = CommonUtils.getScreenWidth(mContext);
		window.setAttributes(layoutParams);
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		window.setWindowAnimations(R.style.AnimBottom);
		itemLayout = (LinearLayout) mDialog.findViewById(R.id.upLayout);
		exitButton = (TextView) mDialog.findViewById(R.id.exitBtn);
		if (underline) {
			exitButton.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		}
		exitButton.setOnClickListener(v -> onExitClick(v));
	}

	final void onExitClick(View v) {
		dismissAndReport();
	}

	/**
	 * 关闭对话框并作对应的事件统计
	 */
	public void dismissAndReport() {
		mDialog.dismiss();
		// Only type 1, set through setType, reports an event; the default 0 and any other value
		// just dismiss.
		switch (type) {
		case 1:
			AnalyticsHelper.reportEvent(AnalyticsHelper.AnalyticsProvider.TALKINGDATA, "star_camera_img_option_deselsct");
			break;
		}
	}

	public void setDirection(int mDirection) {
		this.mDirection = mDirection;
		// Values other than LinearLayout.VERTICAL or HORIZONTAL are stored but leave the layout's
		// orientation unchanged.
		if (this.mDirection == LinearLayout.VERTICAL) {
			itemLayout.setOrientation(this.mDirection);
		} else if (this.mDirection == LinearLayout.HORIZONTAL) {
			itemLayout.setOrientation(this.mDirection);
		}
	}

	public void setExitVisibility(int visibility) {
		exitButton.setVisibility(visibility);
	}

	public void showMenu(String[] itemNames, int[] itemIds) {
		// Every flag is true, so every name becomes a visible row.
		boolean[] FLAGS = new boolean[itemNames.length];
		for (int i = 0; i < FLAGS.length; i++) {
			FLAGS[i] = true;
		}
		showMenuWithFlags(itemNames, itemIds, FLAGS);
	}

	public void showStrikeMenu(String[] itemNames, int[] itemIds) {
		boolean[] FLAGS = new boolean[itemNames.length];
		for (int i = 0; i < FLAGS.length; i++) {
			FLAGS[i] = true;
		}
		// Uses the same all-visible flags as showMenu, but the rows are drawn underlined.
		populateItems(itemNames, itemIds, FLAGS, true);
	}

	/**
	 * 显示菜单
	 *
	 * @param itemNames   存放item名称的数组
	 * @param itemIds     item的id
	 * @param itemEnabled 是否显示这个item，和名称一样，true 表示显示false表示不显示
	 */
	public void showMenuWithFlags(String[] itemNames, int[] itemIds, boolean[] itemEnabled) {
		populateItems(itemNames, itemIds, itemEnabled, false);
	}

	public void populateItems(String[] itemNames, int[] itemIds, boolean[] itemEnabled, boolean underline) {
		this.itemNames = itemNames;
		this.itemEnabled = itemEnabled;
		// Each call replaces the previous rows. itemIds and itemEnabled must be at least as long
		// as itemNames, or the loop throws ArrayIndexOutOfBoundsException.
		itemLayout.removeAllViews();
		// The weight sum counts every name, including rows later skipped because their flag is
		// false, while each added row has weight 1.
		itemLayout.setWeightSum(itemNames.length);

		int padding = CommonUtils.dp2pxSigned(mContext, 10f);
		for (int i = 0; i < itemNames.length; i++) {
			TextView item = new TextView(mContext);
			if (underline) {
				item.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
			}
			item.setTextColor(mContext.getResources().getColor(R.color.font_default));
			item.setPadding(padding, padding, padding, padding);
			item.setTextSize(16);
			item.setBackgroundColor(mContext.getResources().getColor(R.color.white));

			item.setId(itemIds[i]);
			item.setGravity(Gravity.CENTER);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2pxSigned(mContext, 48f));
			// A 0.3 dp bottom margin separates the rows; the last row gets 0, so the gap appears
			// only between rows.
			layoutParams.setMargins(0, 0, 0, CommonUtils.dp2pxSigned(mContext, i != itemNames.length - 1 ? 0.3f : 0f));
			layoutParams.weight = 1;

			item.setLayoutParams(layoutParams);

			item.setText(this.itemNames[i]);
			item.setOnClickListener(v -> onItemClicked(v));
			// Disabled rows are built but never attached, so they cannot be clicked. Three names
			// with flags {true, false, true} show two rows.
			if (itemEnabled[i]) {
				itemLayout.addView(item);
			}
		}
	}

	final void onItemClicked(View v) {
		// With no listener set, the click is ignored and the tag is not copied.
		if (itemClickListener != null) {
			v.setTag(tag);
			itemClickListener.itemClickListener(v);
		}
	}

	public void show() {
		if (mDialog != null) {
			mDialog.show();
		}
	}

	public void showWithTag(Object tag) {
		if (mDialog != null) {
			this.tag = tag;
			mDialog.show();
		}
	}

	public void close() {
		if (mDialog != null) {
			// After close, a later show() hands listeners a null tag; dismissAndReport does not
			// clear the tag.
			tag = null;
			mDialog.dismiss();
		}
	}

	public boolean isShowing() {
		return mDialog != null ? mDialog.isShowing() : false;
	}

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	private int type = 0;

	public void setType(int type) {
		this.type = type;
	}

	public interface OnItemClickListener {
		void itemClickListener(View view);
	}
}
