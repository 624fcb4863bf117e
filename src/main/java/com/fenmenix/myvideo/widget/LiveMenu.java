/*
 * A full-size overlay with a round menu button and two items that fly out along circular arcs
 * around the button when it is tapped. They fly back when it is tapped again, when an item is
 * chosen while a listener is set, or when the overlay is touched while open. Arc points are built
 * as keyframe arrays for ObjectAnimator on the x and y properties, with radius r from the button's
 * centre. The picOpening and picClosing flags, kept for the picture item only, block the button
 * toggle while its animation runs, and menuOpen flips as soon as an animation starts.
 */
package com.fenmenix.myvideo.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;

public class LiveMenu extends RelativeLayout implements View.OnClickListener{
	private Context mContext;
	private Activity activity;
	private ImageView menuButton;
	private OnMenuClickListener menuListener;
	private boolean menuOpen=false;

	private RelativeLayout picMenuItem;
	private RelativeLayout liveMenuItem;

	/**
	 * Arc radius in pixels, read from a dimension resource in initView; stays 0 for instances
	 * where initView is not called.
	 */
	double r=0;
	private int openDuration=350;
	private int closeDuration=400;
	private int rotateDuration=100;

	/**
	 * Busy flags for the picture item only, each cleared when that item's animation ends.
	 */
	private boolean picOpening=false;
	private boolean picClosing=false;

	public LiveMenu(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Only this constructor inflates the layout and wires the click listeners; the other two only
	 * store the context.
	 */
	public LiveMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
		afterInit();
		setListeners();
	}

	public LiveMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	public void initView() {
		r= mContext.getResources().getDimensionPixelSize(R.dimen.dimens_dp_150);
		// Inflates straight into this layout, so the button and items become children of this
		// view.
		View view = inflate(mContext, R.layout.layout_livemenu, this);
		menuButton = (ImageView) view.findViewById(R.id.iv_clickmenu);
		picMenuItem=(RelativeLayout) view.findViewById(R.id.rl_livemenu_pic);
		liveMenuItem=(RelativeLayout) view.findViewById(R.id.rl_livemenu_live);
	}

	public void afterInit() {
	}

	public void setListeners() {
		picMenuItem.setOnClickListener(this);
		liveMenuItem.setOnClickListener(this);
		menuButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_clickmenu:
				// Toggling is ignored while the picture item is still opening or closing.
				if (!picOpening&&!picClosing) {
					if (!menuOpen)expandMenu();
					else collapseMenu();
				}
				break;
			case R.id.rl_livemenu_pic:
				// The callback and the collapse both run only when a listener is set.
				if (menuListener!=null) {
					menuListener.onPicClicked();
					collapseMenu();
				}
				break;
			case R.id.rl_livemenu_live:
				if (menuListener!=null) {
					menuListener.onLiveClicked();
					collapseMenu();
				}
				break;
		}
	}

    /**
     * Starts both return animations and marks the menu closed at once; the picture item travels
     * for 650 ms against the live item's 400 ms, and each turns GONE when its own animation ends.
     */
    public void collapseMenu(){
		menuButton.setImageResource(R.mipmap.home_btn_menu_open);

        animateCollapse(picMenuItem, 20, 70, 20, 90, closeDuration+250,rotateDuration);
        animateCollapse(liveMenuItem, 20, 20, 70, 90, closeDuration,rotateDuration);

		menuOpen=false;
		// Clears the translucent black set by expandMenu.
		this.setBackgroundColor(0x00FFFFFF);

    }

    /**
     * Moves the items' top-left corners out to points 20 degrees (picture) and 70 degrees (live)
     * above the horizontal, to the left of the button centre.
     */
    public void expandMenu(){
		menuButton.setImageResource(R.mipmap.home_btn_menu_close);

        animateExpand(picMenuItem,10,20);
        animateExpand(liveMenuItem, 10, 70);
		menuOpen=true;
		this.setBackgroundColor(0x50000000);
    }

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		// While open, any touch reaching the overlay closes the menu and is consumed; otherwise
		// default handling decides.
		if(menuOpen) {
			collapseMenu();
			result = true;
		}
		else result = super.onTouchEvent(event);

		if(!result)
			return false;
		else return true;
	}

	/**
	 * Makes the view visible first, then plays matching x and y keyframe arrays together with
	 * ease-in-out timing over openDuration.
	 */
	private void animateExpand(final View v, int count, int sweep){
        v.setVisibility(VISIBLE);

        if (v.equals(picMenuItem)) picOpening=true;
        AnimatorSet set=new AnimatorSet();
        // Keyframes are taken from the button's current position and size, so the button must
        // already be laid out.
        float[] y1=computeYPositions(count, sweep);
        float[] x1=computeXPositions(count, sweep);


        ObjectAnimator moveY1=ObjectAnimator.ofFloat(v,"y",y1);
        moveY1.setInterpolator(new AccelerateDecelerateInterpolator());
        moveY1.setDuration(openDuration);

        ObjectAnimator moveX1=ObjectAnimator.ofFloat(v,"x",x1);
        moveX1.setInterpolator(new AccelerateDecelerateInterpolator());
        moveX1.setDuration(openDuration);


        set.playTogether(moveY1, moveX1);
        set.start();

		// Only the picture item clears a busy flag when it finishes.
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if(v.equals(picMenuItem)){
					picOpening=false;
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

    }
	/**
	 * Returns count x values on a circle of radius r about the button centre; the angle starts at
	 * sweep/count degrees and steps by the same integer amount, so count 10 and sweep 70 give 7,
	 * 14, ... 70 degrees, and subtracting r times cos moves left.
	 */
	public float[] computeXPositions(int count, int sweep){
		float[] result=new float[count];
		int centerX = (int) (menuButton.getX() + menuButton.getWidth() / 2);
		int centerY = (int) (menuButton.getY() + menuButton.getHeight() / 2);
		double theta=sweep/count;
		for (int i = 0; i < count; i++) {
			double angle = (theta * Math.PI) / 180;
			result[i]= (float) (centerX - (r * Math.cos(angle)));
			theta+=sweep/count;
		}
		return result;
	}
	/**
	 * Same angles as computeXPositions; subtracting r times sin moves upward, since screen y grows
	 * downward.
	 */
	public float[] computeYPositions(int count, int sweep){
		float[] result=new float[count];
		int centerX = (int) (menuButton.getX() + menuButton.getWidth() / 2);
		int centerY = (int) (menuButton.getY() + menuButton.getHeight() / 2);
		double theta=sweep/count;
		for (int i = 0; i < count; i++) {
			double angle = (theta * Math.PI) / 180;
			result[i]= (float) (centerY - (r * Math.sin(angle)));
			theta+=sweep/count;
		}
		return result;
	}

	/**
	 * x and y follow the mirrored arcs linearly for duration ms after a delay of rotateDuration;
	 * at the end the view becomes GONE and the picture item's busy flag is cleared.
	 */
	private void animateCollapse(final View v, int count, int sweep, int start, int stop, int duration, int rotateDuration){


		if(v.equals(picMenuItem)){
			picClosing=true;
		}

        AnimatorSet set=new AnimatorSet();
        float[] y1=mirrorY(count, sweep, start, stop);
        float[] x1=mirrorX(count, sweep, start, stop);

        ObjectAnimator rotate=ObjectAnimator.ofFloat(v,"rotation", 0f, 180f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(rotateDuration);

        ObjectAnimator moveY1=ObjectAnimator.ofFloat(v,"y",y1);
        moveY1.setInterpolator(new LinearInterpolator());
        moveY1.setDuration(duration);
        moveY1.setStartDelay(rotateDuration);

        ObjectAnimator moveX1=ObjectAnimator.ofFloat(v,"x",x1);
        moveX1.setInterpolator(new LinearInterpolator());
        moveX1.setDuration(duration);
		moveX1.setStartDelay(rotateDuration);



        set.playTogether(moveY1, moveX1);
        set.start();

		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				v.setVisibility(GONE);
				if(v.equals(picMenuItem)){
					picClosing=false;
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

    }

	/**
	 * Like computeYPositions but starting at start degrees; for the picture item's collapse, start
	 * 20, sweep 70 and count 20 give a step of 70/20 = 3, so 20, 23, ... 77 degrees.
	 */
	public float[] computeYArc(int count, int sweep, int start){
		float[] result=new float[count];
		int centerX = (int) (menuButton.getX() + menuButton.getWidth() / 2);
		int centerY = (int) (menuButton.getY() + menuButton.getHeight() / 2);
		double theta=start;
		for (int i = 0; i < count; i++) {
			double angle = (theta * Math.PI) / 180;
			result[i]= (float) (centerY - (r * Math.sin(angle)));
			theta+=sweep/count;
		}
		return result;
	}
	/**
	 * X counterpart of computeYArc with the same angles.
	 */
	public float[] computeXArc(int count, int sweep, int start){
		float[] result=new float[count];
		int centerX = (int) (menuButton.getX() + menuButton.getWidth() / 2);
		int centerY = (int) (menuButton.getY() + menuButton.getHeight() / 2);
		double theta=start;
		for (int i = 0; i < count; i++) {
			double angle = (theta * Math.PI) / 180;
			result[i]= (float) (centerX - (r * Math.cos(angle)));
			theta+=sweep/count;
		}
		return result;
	}

	/**
	 * Builds 2 times count keyframes: the arc's y values forward, then the same values reversed,
	 * so the item rises along the arc and returns to its starting height.
	 */
	public float[] mirrorY(int count, int sweep, int start, int stop){
		int indexOffset=0;
		float[] origY=computeYArc(count, sweep, start);
		float[] results=new float[origY.length*2];
		for (int i=0; i<origY.length; i++)
			results[i]=origY[i];
		// Walks backward from the last index; the break at -1 ends the loop.
		for (int i=origY.length-1; i<origY.length; i--) {
			if (i==-1)break;
			results[origY.length+indexOffset]=origY[i];
			indexOffset++;
		}
		return results;
	}
	/**
	 * The second half walks the arc backward and reflects each x across the button's vertical
	 * centre line as 2 times mirrorLine minus x, so the return path lies on the opposite side of
	 * the button.
	 */
	public float[] mirrorX(int count, int sweep, int start, int stop){
		int indexOffset=0;
		float[] origX=computeXArc(count, sweep, start);
		int mirrorLine = (int) (menuButton.getX() + menuButton.getWidth() / 2);
		float[] results=new float[origX.length*2];
		for (int i=0; i<origX.length; i++)
			results[i]=origX[i];
		for (int i=origX.length-1; i<origX.length; i--) {
			if (i==-1)break;
			results[origX.length+indexOffset]=(mirrorLine-origX[i])+mirrorLine;
			indexOffset++;
		}
		return results;
	}

	public void setClickMenu(OnMenuClickListener listener){
		this.menuListener=listener;
	}

	public double getRadius(){return r;}

	public void setActivity(Activity a){activity=a;}

	/**
	 * Both window helpers change the alpha of the activity given through setActivity: 0.3 here, 1
	 * in restoreWindow.
	 */
	private void dimWindow(){
		WindowManager.LayoutParams params=activity.getWindow().getAttributes();
		params.alpha=0.3f;
		activity.getWindow().setAttributes(params);
	}

	private void restoreWindow(){
		WindowManager.LayoutParams params=activity.getWindow().getAttributes();
		params.alpha=1f;
		activity.getWindow().setAttributes(params);
	}

	/**
	 * Fills the parent, anchored bottom right, with a transparent background.
	 */
	public void setupLayout(){

        int x= (int) getRadius()+ getResources().getDimensionPixelSize(R.dimen.dimens_dp_100);

		CoordinatorLayout.LayoutParams para=new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
		para.gravity= Gravity.BOTTOM|Gravity.RIGHT;
		setLayoutParams(para);

		setBackgroundColor(0x00FFFFFF);
    }

	public interface OnMenuClickListener{
		void onPicClicked();
		void onLiveClicked();
	}

}
