/*
 * Wraps a PopupWindow for subclasses, which supply a layout and fill it in through three hooks. A
 * subclass calls one of the init overloads: each inflates the layout, runs hooks, and then builds
 * the PopupWindow at the given size. The Activity overload runs only pageInit. Setters for
 * position, focus, outside touches and back-key handling only store values; show applies them and
 * places the popup relative to an anchor view, using a position constant and a Margin. close,
 * isShow, setAnim and the dismiss-listener methods act on the window that init built, so init must
 * come first.
 */
package com.fenmenix.myvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.fenmenix.myvideo.util.Utils;

public abstract class ZPopupWindow {
	public static final int CENTER = 1;
	public static final int BOTTOM = 2;
	public static final int TOP = 3;
	public static final int LEFT = 4;
	public static final int RIGHT = 5;
	public static final int SCREEN_BOTTOM = 6;
	public static final int SCREEN_CENTER = 7;
	public static final int SCREEN_TOP = 8;
	public static final int SCREEN_TOP_RIGHT = 9;
	public static final int SCREEN_TOP_LEFT = 16;
	public static final int SCREEN_BOTTOM_RIGHT = 17;
	public static final int SCREEN_BOTTOM_LEFT = 18;

	public static final int ALIGN_TOP = 19;  //悬浮Popupwindow
	public static final int ALIGN_RIGHT = 20;  //Popupwindow与控件右侧对齐
	public static final int ALGIN_TOP_CENTER = 21;  //悬浮Popupwindow中线对齐


	private Context context;
	private View parent;
	private PopupWindow popupWindow;
	private LayoutInflater layoutInflater;
	private View view;
	private Activity activity;

	/**
	 * Sizes given to init. popupWidth also feeds the ALIGN_RIGHT offset, so there it must be the
	 * real pixel width.
	 */
	private int popupWidth, popupHeight;
	/**
	 * Offsets from setPosition. They are used by the centred and screen-corner positions, and as
	 * the x offset for SCREEN_TOP and SCREEN_BOTTOM.
	 */
	private int popupX = 0;
	private int popupY = 0;
	private boolean outSideTouchable = false;
	private boolean backBtnEnable = true;
	private boolean focusable = true;
	private int animTime = 3000;

	private int[] popLocations = new int[2];
	private int position = BOTTOM;  //默认在控件的下面显示
	/**
	 * The default Margin is a uniform zero, so all four sides are 0.
	 */
	private Margin mMargin = new Margin(0);

	protected abstract void pageInit();

	protected abstract void pageData();

	protected abstract void pageListener();

	protected void init(Context context, int layoutID, int width, int height) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.parent = layoutInflater.inflate(layoutID, null);
		// The hooks run before the PopupWindow exists. They can work on the inflated parent, but
		// must not call methods that use popupWindow, such as setAnim or isShow.
		pageInit();
		pageData();
		pageListener();
		this.popupWidth = width;
		this.popupHeight = height;
		popupWindow = new PopupWindow(parent, width, height);
	}

	protected void init(Context context, View view, int layoutID, int width, int height) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.parent = layoutInflater.inflate(layoutID, null);
		this.view = view;
		pageInit();
		pageData();
		pageListener();
		this.popupWidth = width;
		this.popupHeight = height;
		popupWindow = new PopupWindow(parent, width, height);
	}

	protected void init(Context context, View view, int layoutID, int width, int height, int position) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.parent = layoutInflater.inflate(layoutID, null);
		this.view = view;
		pageInit();
		pageData();
		pageListener();
		this.popupWidth = width;
		this.popupHeight = height;
		popupWindow = new PopupWindow(parent, width, height);
		this.position = position;
	}

	protected void init(Context context, View view, int layoutID, int width, int height, int position, Margin margin) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.parent = layoutInflater.inflate(layoutID, null);
		this.view = view;
		pageInit();
		pageData();
		pageListener();
		this.popupWidth = width;
		this.popupHeight = height;
		popupWindow = new PopupWindow(parent, width, height);
		this.position = position;
		this.mMargin = margin;
	}

	/**
	 * Unlike the other overloads, this one calls only pageInit, leaving pageData and pageListener
	 * to the subclass. It also keeps the Activity for getActivity.
	 */
	protected void init(Activity activity, Context context, View view, int layoutID, int width, int height) {
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.activity = activity;
		this.parent = layoutInflater.inflate(layoutID, null);
		this.view = view;
		pageInit();
		this.popupWidth = width;
		this.popupHeight = height;
		popupWindow = new PopupWindow(parent, width, height);
	}

	public View getParent() {
		return parent;
	}

	public Activity getActivity() {
		// Null unless the Activity overload of init was used.
		return activity;
	}

	/* Get Context */
	public Context getContext() {
		return context;
	}

	public void setPosition(int x, int y) {
		this.popupX = x;
		this.popupY = y;
	}

	/* Find View By ID */
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(View parent, int id) {
		// The cast is unchecked, so a mismatched target type shows up as a ClassCastException
		// where the result is assigned.
		return (T) parent.findViewById(id);
	}

	public void setOutSideTouchable(boolean touchable) {
		this.outSideTouchable = touchable;
	}

	public void setBackBtnEnable(boolean backBtnEnable) {
		this.backBtnEnable = backBtnEnable;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	/**
	 * Flags are read on each call, so setters must run before show to take effect.
	 */
	public void show() {

		popupWindow.setFocusable(focusable);
		popupWindow.setOutsideTouchable(outSideTouchable);
		// A background drawable is set only when back-key dismissal is wanted, because PopupWindow
		// on older platform versions needs one to handle the back key and outside touches.
		if (backBtnEnable) {
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
		}

		// With no anchor view the popup is centred, and popupX, popupY and the margins are
		// ignored.
		if (view == null) {
			popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		} else {

			int marginLeft = 0;
			int marginRight = 0;
			int marginTop = 0;
			int marginBottom = 0;
			if (mMargin != null) {
				// A non-zero uniform margin overrides the four sides: Margin(8) gives 8 on every
				// side. Otherwise the sides are used as given, and a null Margin leaves all of
				// them at 0.
				if (mMargin.margin != 0) {
					marginLeft = marginRight = marginTop = marginBottom = mMargin.margin;
				} else {
					marginLeft = mMargin.marginLeft;
					marginRight = mMargin.marginRight;
					marginTop = mMargin.marginTop;
					marginBottom = mMargin.marginBottom;
				}
			}

			// Right and bottom margins count against left and top, so left 10 and right 4 give an
			// xMargin of 6.
			int xMargin = marginLeft - marginRight;
			int yMargin = marginTop - marginBottom;

			int[] loc = new int[2];
			view.getLocationOnScreen(loc);
			switch (position) {
				case CENTER:
					popupWindow.showAtLocation(view, Gravity.CENTER, popupX, popupY);
					break;

				case BOTTOM:
					popupWindow.showAsDropDown(view);
					break;

				case TOP:
					// Places the popup above the anchor, raised by its own height and left-aligned
					// with the anchor.
					popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, loc[0], loc[1] - popupWindow.getHeight());
					break;

				case LEFT:
					popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, loc[0] - popupWindow.getWidth(), loc[1]);
					break;

				case RIGHT:
					popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, loc[0] + view.getWidth(), loc[1]);
					break;

				case SCREEN_BOTTOM:
					// With bottom gravity, y is measured up from the bottom edge, so marginBottom
					// sets the gap to the screen bottom.
					popupWindow.showAtLocation(view, Gravity.BOTTOM, popupX, marginBottom);
					break;

				case SCREEN_CENTER:
					popupWindow.showAtLocation(view, (Gravity.CENTER), popupX, popupY);
					break;

				case SCREEN_TOP:
					popupWindow.showAtLocation(view, Gravity.TOP, popupX, marginTop);
					break;

				case SCREEN_TOP_RIGHT:
					// With top-right gravity, marginRight and marginTop are measured from the
					// right and top edges.
					popupWindow.showAtLocation(view, (Gravity.TOP | Gravity.RIGHT), marginRight, marginTop);
					break;

				case SCREEN_TOP_LEFT:
					popupWindow.showAtLocation(view, (Gravity.TOP | Gravity.LEFT), popupX, popupY);
					break;

				case SCREEN_BOTTOM_RIGHT:
					popupWindow.showAtLocation(view, (Gravity.BOTTOM | Gravity.RIGHT), popupX, popupY);
					break;

				case SCREEN_BOTTOM_LEFT:
					popupWindow.showAtLocation(view, (Gravity.BOTTOM | Gravity.LEFT), popupX, popupY);
					break;

				case ALIGN_TOP:
					// Shifts the popup up by the anchor's height, not by the popup's.
					popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, loc[0], loc[1] - view.getHeight());
					break;

				case ALIGN_RIGHT:  //宽度不能用match_parent，需传入实际宽度，否则无法右侧对齐
					// With the anchor at x 100, width 200 and a popupWidth of 150, x comes out as
					// 150, so with zero margins both right edges sit at 300. y starts at the
					// anchor's bottom.
					popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, loc[0] + view.getWidth() - popupWidth + xMargin, loc[1] + view.getHeight() + yMargin);
					break;

				case ALGIN_TOP_CENTER:
					int screenWidth = Utils.getScreenWidth(getContext());
					int viewWidth = popupWindow.getWidth();
					// Centres the popup horizontally on the screen: a 1080-wide screen and a
					// 600-pixel popup give x 240.
					int x = (screenWidth - viewWidth) / 2;
					popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, loc[1] - popupWindow.getHeight());
					break;

				default:
					popupWindow.showAsDropDown(view);
					break;
			}
		}
	}

	public void close() {
		try {
			// Errors from dismiss are printed and swallowed.
			popupWindow.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isShow() {
		return popupWindow.isShowing();
	}

	public void setAnim(int animstyle) {
		popupWindow.setAnimationStyle(animstyle);
	}

	private OnDissmissListener onDissmissListener;

	public void openDissmissListener() {

		// The wrapper reads onDissmissListener at dismiss time, so setOnDissmissListener may be
		// called before or after this. Nothing is forwarded until this method has run.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (onDissmissListener != null) {
					onDissmissListener.onDismiss();
				}
			}
		});

	}

	public interface OnDissmissListener {
		void onDismiss();
	}

	public void setOnDissmissListener(OnDissmissListener onDissmissListener) {
		this.onDissmissListener = onDissmissListener;
	}

	/**
	 * Inner, not static, so instances are made through a popup object, as in popup.new Margin(8).
	 */
	public class Margin {
		public int marginTop;
		public int marginLeft;
		public int marginRight;
		public int marginBottom;
		public int margin;

		public Margin(int marginTop, int marginLeft, int marginRight, int marginBottom) {
			this.marginTop = marginTop;
			this.marginLeft = marginLeft;
			this.marginRight = marginRight;
			this.marginBottom = marginBottom;
		}

		public Margin(int margin) {
			this.margin = margin;
		}
	}
}
