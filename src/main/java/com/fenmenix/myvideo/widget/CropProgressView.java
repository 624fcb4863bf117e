/*
 * Shows a horizontal strip of video frames in a RecyclerView with two draggable handles that mark
 * a clip range. The adapter's getTime maps each handle's left pixel to seconds, and the listener
 * receives the start, the end and a rounded-up duration text. The listener doubles as shared
 * state: it holds the offset (pixels per second), the min and max lengths and the reset status,
 * which the touch code reads back on every event. setOnCropProFunctionListener must run before
 * setDataSource, which also attaches the touch listeners. After every touch event, the guide lines
 * and the two cover views are resized to frame the selection.
 */
package com.fenmenix.myvideo.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.adapter.VideoMediaTailoringAdapter;
import com.fenmenix.myvideo.entity.VideoMediaEntity;
import com.fenmenix.myvideo.util.Utils;

/**
 * All positions here are in pixels, and handles are moved only by changing their leftMargin.
 */
public class CropProgressView extends RelativeLayout{
	private RecyclerView mRecyclerView;
	private VideoMediaTailoringAdapter mVideoMediaTailoringAdapter;
	private ImageView mLeftBarBtn;
	private ImageView mRightBarBtn;
	private ImageView mUpLineIv;
	private ImageView mDownLineIv;
	/**
	 * Widths are set to the space left of the left handle's centre and right of the right handle's
	 * centre.
	 */
	private View coverLeftView,coverRightView;

	private VideoMediaEntity mVideoMediaEntity;
	private boolean mIsStandard;

	/**
	 * Taken from the display metrics, so the view assumes it spans the full screen width.
	 */
	private int screenWidth;
	private int mCursorWidth;
	private int mCursorHeight;
	/**
	 * These three values are only assigned in setDataSource.
	 */
	private float mAllWidth;
	private float mMarginLeft;
	private float mOneWidth;
	private RelativeLayout.LayoutParams leftBarParams,rightBarParams;
	private PointF mPointF = new PointF();
	private OnCropProFunctionListener mOnCropProFunctionListener;
	private Context mContext;
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP; while both are true, ACTION_MOVE is ignored so
	 * the two handles cannot be dragged at once.
	 */
	private boolean mIsLeftTouch = false;
	private boolean mIsRightTouch = false;
	/**
	 * leftLocation equals the handle width; rightLocation is the furthest left edge of the right
	 * handle, e.g. 1080 - 99 = 981.
	 */
	private int leftLocation;
	private int rightLocation;
	/**
	 * Handle width in dp; on a density-3 screen it becomes 99 px.
	 */
	private static final int MARGIN = 33;
	/**
	 * Right handle's left edge captured by initBarLen on the first touch; later it caps
	 * right-handle moves in standard, non-reset mode.
	 */
	private float mRightBarLeft;
	private int btnHalfWidth;
	private float startS, endS;
	private boolean left;
	/**
	 * Stays 0 until the first touch, which triggers initBarLen.
	 */
	private float mBarLen;

	private View parent;
	public CropProgressView(Context context) {
		super(context);
		init(context);
		data();
	}

	public CropProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		data();
	}

	public CropProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
		data();
	}

	/**
	 * The casts in data() require the handles, strip and lines to be RelativeLayout children
	 * inside the inflated layout.
	 */
	private void init(Context context){
		mContext = context;
		parent = LayoutInflater.from(mContext).inflate(R.layout.view_crop_progress, null);
		mRecyclerView = (RecyclerView) parent.findViewById(R.id.recyclerview_horizontal);
		mLeftBarBtn = (ImageView) parent.findViewById(R.id.leftBarBtn);
		mRightBarBtn = (ImageView) parent.findViewById(R.id.rightBarBtn);
		mUpLineIv =(ImageView)parent.findViewById(R.id.upLineIv);
		mDownLineIv =(ImageView)parent.findViewById(R.id.downLineIv);
		coverLeftView =parent.findViewById(R.id.coverLeftView);
		coverRightView =parent.findViewById(R.id.coverRightView);
		addView(parent);
	}

	/**
	 * Sizes both handles and insets the strip and lines by half a handle width, so the strip runs
	 * between the handle centres. Example: a 99 px handle on a 1080 px screen puts the right
	 * handle at 981 and gives the strip 49 px margins.
	 */
	private void data(){
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		//游标的宽度  dp
		mCursorWidth = Utils.dip2px(mContext,MARGIN);
		leftLocation = mCursorWidth;
		rightLocation = screenWidth - leftLocation;

		mCursorHeight = Utils.dip2px(mContext, 85);

		leftBarParams = (RelativeLayout.LayoutParams) mLeftBarBtn.getLayoutParams();
		leftBarParams.width = mCursorWidth;
		leftBarParams.height = mCursorHeight;
		leftBarParams.leftMargin = 0;
		mLeftBarBtn.setLayoutParams(leftBarParams);
		btnHalfWidth = mLeftBarBtn.getWidth()/2;

		rightBarParams = (RelativeLayout.LayoutParams) mRightBarBtn.getLayoutParams();
		rightBarParams.width = mCursorWidth;
		rightBarParams.height = mCursorHeight;
		rightBarParams.leftMargin = screenWidth - mCursorWidth;
		mRightBarBtn.setLayoutParams(rightBarParams);

		//RecyclerView margin
		RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams)mRecyclerView.getLayoutParams();
		scrollParams.leftMargin = mCursorWidth /2;
		scrollParams.rightMargin = mCursorWidth /2;
		mRecyclerView.setLayoutParams(scrollParams);

		RelativeLayout.LayoutParams lineParams =(RelativeLayout.LayoutParams)mUpLineIv.getLayoutParams();
		lineParams.leftMargin = mCursorWidth /2;
		lineParams.rightMargin = mCursorWidth /2;
		mUpLineIv.setLayoutParams(lineParams);

		RelativeLayout.LayoutParams lineParams1 =(RelativeLayout.LayoutParams)mDownLineIv.getLayoutParams();
		lineParams1.leftMargin = mCursorWidth /2;
		lineParams1.rightMargin = mCursorWidth /2;
		mDownLineIv.setLayoutParams(lineParams1);
		// A horizontal LinearLayoutManager lets the frame strip scroll sideways.
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mRecyclerView.setLayoutManager(manager);

		mLeftBarBtn.setLongClickable(true);
		mRightBarBtn.setLongClickable(true);
		// One CropProgressTouch class serves both handles; these tags tell each instance which
		// handle it drives.
		mLeftBarBtn.setTag("left");
		mRightBarBtn.setTag("right");

		// The listeners are created here but attached only in setDataSource, so the handles ignore
		// touches until data is set.
		mLeftTouch = new CropProgressTouch(mLeftBarBtn);
		mRightTouch = new CropProgressTouch(mRightBarBtn);
	}

	public void setDataSource(VideoMediaEntity videoMediaEntity,boolean isStandard){
		mVideoMediaEntity = videoMediaEntity;
		// Usable width between handle centres, e.g. 1080 - 99 = 981, so mOneWidth is 98.1.
		mAllWidth = screenWidth - mCursorWidth;
		mMarginLeft = mCursorWidth /2f ;
		mOneWidth = mAllWidth /10f;
		mIsStandard = isStandard;

		// The adapter receives the screen and handle widths plus the max length, which its getTime
		// uses to map pixels to seconds.
		mVideoMediaTailoringAdapter = new VideoMediaTailoringAdapter(mContext,mVideoMediaEntity,
				screenWidth,mCursorWidth,mRecyclerView,mOnCropProFunctionListener.getmaxLen());
		mRecyclerView.setAdapter(mVideoMediaTailoringAdapter);
		mLeftBarBtn.setOnTouchListener(mLeftTouch);//设置触摸监听
		mRightBarBtn.setOnTouchListener(mRightTouch);//设置触摸监听

		// Returning true lets each frame draw; refreshing on every pre-draw keeps the times in
		// step with scrolling and layout passes.
		mRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				refreshData();
				return true;
			}
		});

		// Dragging the strip pauses playback; going idle seeks to the start time in milliseconds.
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if(newState == RecyclerView.SCROLL_STATE_IDLE){
					mOnCropProFunctionListener.videoSeekTo((long)(startS*1000));
				}else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
					mOnCropProFunctionListener.videoPause();
				}
				refreshData();
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		// Non-standard mode places the right handle getCutMin() seconds' worth of pixels to the
		// right of its current left edge.
		if(!isStandard){
			rightBarParams = (RelativeLayout.LayoutParams) mRightBarBtn.getLayoutParams();
			leftBarParams = (RelativeLayout.LayoutParams) mLeftBarBtn.getLayoutParams();
			rightBarParams.width = mCursorWidth;
			rightBarParams.height = mCursorHeight;
			float offset = 0;
			if (videoMediaEntity.getDuration()<(mOnCropProFunctionListener.getmaxLen()*1000)){
				// Both operands are ints, so this is integer division: 981 / 10 gives 98. The else
				// branch divides by a float, e.g. 981 / 15 = 65.4.
				offset = (screenWidth - mCursorWidth)/10;
			}else{
				offset = (screenWidth - mCursorWidth)/mOnCropProFunctionListener.getmaxLen();
			}
			mOnCropProFunctionListener.setOffset(offset);
			rightBarParams.leftMargin = (int) (mOnCropProFunctionListener.getCutMin()*offset + mRightBarBtn.getLeft());
			mRightBarBtn.setLayoutParams(rightBarParams);

			// The starting time text is "3.0秒" only when the min length is exactly 3.0; every
			// other value gets "6.0秒".
			String s = null;
			if (mOnCropProFunctionListener.getMinLen() == 3.0f){
				s = "3.0秒";
			}else {
				s = "6.0秒";
			}
			mOnCropProFunctionListener.setTimeStr(s);

			// Lines start at the left handle's centre: its leftMargin plus half of 33 dp.
			int leftMargin = leftBarParams.leftMargin + Utils.convertDipOrPx(mContext,33)/2;
			/**
			 * 把rightMargin转换为直接的到屏幕右边的距离
			 */
			int rightMargin = Utils.getScreenWidth(mContext) - rightBarParams.leftMargin - Utils.convertDipOrPx(mContext,33)/2;
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)coverRightView.getLayoutParams();
			layoutParams.width = rightMargin;
			coverRightView.setLayoutParams(layoutParams);

			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)mUpLineIv.getLayoutParams();
			layoutParams1.setMargins(leftMargin, 0, rightMargin, 0);
			mUpLineIv.setLayoutParams(layoutParams1);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)mDownLineIv.getLayoutParams();
			layoutParams2.setMargins(leftMargin, 0, rightMargin, 0);
			mDownLineIv.setLayoutParams(layoutParams2);
		}
	}

	/**
	 * Reads both handle positions as seconds and reports them. Example: 1.0 to 4.2 s is 3.2 s,
	 * shown as "4秒".
	 */
	private void refreshData(){
		startS = mVideoMediaTailoringAdapter.getTime(mLeftBarBtn.getLeft());
		endS = mVideoMediaTailoringAdapter.getTime(mRightBarBtn.getLeft());
		String setTimeStr = formatTime(endS - startS);
		mOnCropProFunctionListener.setEndS(endS);
		mOnCropProFunctionListener.setStartS(startS);
		mOnCropProFunctionListener.setTimeStr(setTimeStr+"秒");
	}

	/**
	 * Rounds up to whole seconds: 3.0 gives "3", 3.2 gives "4", and -0.5 gives "0".
	 */
	private String formatTime(float time){
		String format_time;
		try{
			format_time = ""+ (long)Math.ceil(time);
		}catch(Exception e){ // 如果出现异常，返回原始值
			e.printStackTrace();
			format_time = ""+time;
		}
		return format_time;
	}

	private OnTouchListener mLeftTouch;
	private OnTouchListener mRightTouch;

	/**
	 * One instance exists per handle; the wrapped view's tag picks the left or right branch.
	 */
	private class CropProgressTouch implements OnTouchListener{
		private ImageView imageView;

		public CropProgressTouch(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int action = event.getAction();
			rightBarParams = (RelativeLayout.LayoutParams) mRightBarBtn.getLayoutParams();
			leftBarParams = (RelativeLayout.LayoutParams) mLeftBarBtn.getLayoutParams();
			float offset = mOnCropProFunctionListener.getOffset();
			float minLen = mOnCropProFunctionListener.getMinLen();
			float maxLen = mOnCropProFunctionListener.getmaxLen();

			if(action == MotionEvent.ACTION_DOWN){
				if(imageView.getTag().equals("left")){
					mIsLeftTouch = true;
				}
				if(imageView.getTag().equals("right")){
					mIsRightTouch = true;
				}
				if(mBarLen == 0){
					initBarLen();//获取bar的长度和刻度
				}

				imageView.setImageResource(R.mipmap.video_crop_move);

				// Stores the last raw screen point; since it is reset after each move, movX is the
				// delta since the previous event.
				mPointF.set(event.getRawX(), event.getRawY());
				if(!imageView.getTag().toString().equals("right")){
					left = false;
				}
				mOnCropProFunctionListener.videoPause();
			}else if(action == MotionEvent.ACTION_MOVE){
				// 点击不能同时滑动
				if (mIsLeftTouch && mIsRightTouch){
					return true;
				}

				int movX = (int) (event.getRawX() - mPointF.x);
				// Any handle not tagged "right" takes the left-handle path.
				if(!imageView.getTag().toString().equals("right")){
					int nl = leftBarParams.leftMargin + movX;
					if(movX<0&&nl<=0){
						nl=0;
					}
					// In standard mode, moving right stops the left handle min-length pixels
					// before rightLocation; with reset status, that gap is divided by getmRate().
					// Example: 981 - 65.4 * 3 gives 784.
					if(mIsStandard){
						if (mOnCropProFunctionListener.getResetStatus()){
							//向右移动
							if (movX > 0 && mOnCropProFunctionListener.getResetStatus() &&
									imageView.getLeft() > rightLocation - offset*minLen/mVideoMediaTailoringAdapter.getmRate()){
								nl = (int) (rightLocation - offset*minLen/mVideoMediaTailoringAdapter.getmRate());
							}
						}else{
							//向右移动的时候不允许越过最短时长的位置
							if(movX > 0 && imageView.getLeft() > rightLocation - offset*minLen){
								nl = (int) (rightLocation - offset*minLen);
							}
						}

						if(movX<0 && nl < 0){
							nl = 0;
						}
					}else {
						//向右移动
						if (movX >0 && imageView.getLeft()+ offset*minLen >= offset*maxLen){
							nl = (int) ((maxLen-minLen)*offset);
						}
					}
					leftBarParams.setMargins(nl, leftBarParams.topMargin, -imageView.getWidth(), 0);
					imageView.setLayoutParams(leftBarParams);
					mPointF.set(event.getRawX(), event.getRawY());

					// getLeft() still reflects the last completed layout, not the margin just set,
					// so this time trails by one event until the pre-draw refresh.
					startS = mVideoMediaTailoringAdapter.getTime(imageView.getLeft());
					// Standard mode drags the right handle along: moving left keeps the gap at
					// most maxLen * offset; moving right keeps it at least the min gap while the
					// right handle is short of rightLocation.
					if(mIsStandard){
						//向左的时候 不能大于最大时长
						if (mOnCropProFunctionListener.getResetStatus()){
							if (movX <0 && mRightBarBtn.getLeft() - mLeftBarBtn.getLeft() >offset * maxLen){
								rightBarParams.setMargins((int)(offset * maxLen + nl), rightBarParams.topMargin,
										rightBarParams.rightMargin, 0);
								mRightBarBtn.setLayoutParams(rightBarParams);

								endS = mVideoMediaTailoringAdapter.getTime(mRightBarBtn.getLeft());
							}

							//向右的时候 不能小于最短时长
							if (movX >0 && mRightBarBtn.getLeft() - mLeftBarBtn.getLeft()
									<  offset * minLen/mVideoMediaTailoringAdapter.getmRate()
									&& mRightBarBtn.getLeft() < rightLocation){
								rightBarParams.setMargins((int)(offset * minLen/mVideoMediaTailoringAdapter.getmRate() + nl),
										rightBarParams.topMargin, rightBarParams.rightMargin, 0);
								mRightBarBtn.setLayoutParams(rightBarParams);

								endS = mVideoMediaTailoringAdapter.getTime(mRightBarBtn.getLeft());
							}
						}else {
							//向左的时候 不能大于最大时长
							if (movX <0 && mRightBarBtn.getLeft() - mLeftBarBtn.getLeft() >offset * maxLen){
								rightBarParams.setMargins((int)(offset * maxLen + nl), rightBarParams.topMargin,
										rightBarParams.rightMargin, 0);
								mRightBarBtn.setLayoutParams(rightBarParams);

								endS = mVideoMediaTailoringAdapter.getTime(mRightBarBtn.getLeft());
							}

							//向右的时候 不能小于最短时长
							if (movX >0 && mRightBarBtn.getLeft() - mLeftBarBtn.getLeft() <  offset * minLen
									&& mRightBarBtn.getLeft() < rightLocation){
								rightBarParams.setMargins((int)(offset * minLen  + nl), rightBarParams.topMargin,
										rightBarParams.rightMargin, 0);
								mRightBarBtn.setLayoutParams(rightBarParams);

								endS = mVideoMediaTailoringAdapter.getTime(mRightBarBtn.getLeft());
							}
						}
					}else{
						// Non-standard mode keeps the right handle a fixed minLen * offset after
						// the left, so the window length never changes.
						rightBarParams.setMargins((int)(offset * minLen  + nl), rightBarParams.topMargin, rightBarParams.rightMargin, 0);
						mRightBarBtn.setLayoutParams(rightBarParams);

						endS = mVideoMediaTailoringAdapter.getTime(mRightBarBtn.getLeft());
					}

					// A computed time of exactly 0 is replaced by the listener's stored value, so
					// zero keeps the last reported time.
					float setStartS = startS;
					float setEndS = endS;
					if(startS == 0){
						setStartS = mOnCropProFunctionListener.getStartS();
					}
					if(endS == 0){
						setEndS = mOnCropProFunctionListener.getEndS();
					}
					String setTimeStr = formatTime(setEndS-setStartS);

					mOnCropProFunctionListener.setEndS(setEndS);
					mOnCropProFunctionListener.setStartS(setStartS);
					mOnCropProFunctionListener.setTimeStr(setTimeStr+"秒");
				}else{
					int imageLeftMargin;
					//因为布局控制 初始marginLeft == 0
					if(rightBarParams.leftMargin == 0){
						imageLeftMargin = imageView.getLeft();
					}else {
						imageLeftMargin = rightBarParams.leftMargin + movX;
					}
					// Standard reset mode bounds the right handle between the min gap over
					// getmRate() and rightLocation; non-reset mode uses minLen * offset (capped at
					// rightLocation) and mRightBarLeft.
					if(mIsStandard){
						//向左的时候 不能小于最短时长
						if (mOnCropProFunctionListener.getResetStatus()){
							if (movX <0 && imageView.getLeft() < offset*minLen/ mVideoMediaTailoringAdapter.getmRate()){
								imageLeftMargin = (int) (offset*minLen/ mVideoMediaTailoringAdapter.getmRate());
							}
							if (movX >0 && imageView.getLeft() > rightLocation){
								imageLeftMargin = rightLocation;
							}
						}else{
							//向左的时候 不能小于左游标的位置才不会覆盖
							if(movX<0 && imageView.getLeft() <offset*minLen){
								imageLeftMargin = (int) (offset*minLen);
								if (rightLocation<imageLeftMargin){
									imageLeftMargin = rightLocation;
								}
							}

							//向右的时候 不能超出允许范围
							if (movX >0 && imageLeftMargin >= mRightBarLeft){
								imageLeftMargin = (int) mRightBarLeft;
							}
						}
					}else{
						//向左的时候 不能小于左游标的位置才不会覆盖
						if(movX<0 && imageView.getLeft() <offset*minLen){
							imageLeftMargin = (int) (offset*minLen);
						}

						//向右的时候 不能超出允许范围
						if (movX >0 && imageView.getLeft() > offset*maxLen){
							imageLeftMargin = (int) (offset*maxLen);
						}
					}

					rightBarParams.setMargins(imageLeftMargin, rightBarParams.topMargin, -imageView.getWidth(), 0);
					imageView.setLayoutParams(rightBarParams);
					mPointF.set(event.getRawX(), event.getRawY());

					// The left handle follows the right: shrinking below the min gap pulls it
					// left, and growing past maxLen * offset pulls it right. Non-reset mode pulls
					// it only while it is not at 0.
					if(mIsStandard){
						if (mOnCropProFunctionListener.getResetStatus()){
							if (movX <0 && mRightBarBtn.getLeft() - mLeftBarBtn.getLeft() < offset*minLen/mVideoMediaTailoringAdapter.getmRate()){
								leftBarParams.setMargins((int)(imageLeftMargin - offset * minLen/mVideoMediaTailoringAdapter.getmRate()), leftBarParams.topMargin,
										-mLeftBarBtn.getWidth(),0);
								mLeftBarBtn.setLayoutParams(leftBarParams);

								startS = mVideoMediaTailoringAdapter.getTime(mLeftBarBtn.getLeft());
							}
						}else {
							if (movX < 0 && mLeftBarBtn.getLeft() >0 &&  mRightBarBtn.getLeft() - mLeftBarBtn.getLeft() < offset*minLen){
								leftBarParams.setMargins((int) (imageLeftMargin - offset*minLen), leftBarParams.topMargin, -mLeftBarBtn.getWidth(),0);
								mLeftBarBtn.setLayoutParams(leftBarParams);

								startS = mVideoMediaTailoringAdapter.getTime(mLeftBarBtn.getLeft());
							}
						}

						if (movX >0 && mRightBarBtn.getLeft() - mLeftBarBtn.getLeft() > offset * maxLen){
							leftBarParams.setMargins((int) (imageLeftMargin - offset*maxLen), leftBarParams.topMargin, -mLeftBarBtn.getWidth(),0);
							mLeftBarBtn.setLayoutParams(leftBarParams);

							startS = mVideoMediaTailoringAdapter.getTime(mLeftBarBtn.getLeft());
						}
					}else{
						// Non-standard mode always keeps the left handle minLen * offset behind
						// the right.
						leftBarParams.setMargins((int) (imageLeftMargin - offset*minLen), leftBarParams.topMargin, -mLeftBarBtn.getWidth(),0);
						mLeftBarBtn.setLayoutParams(leftBarParams);

						startS = mVideoMediaTailoringAdapter.getTime(mLeftBarBtn.getLeft());
					}
					endS = mVideoMediaTailoringAdapter.getTime(imageView.getLeft());

					float setStartS = startS;
					float setEndS = endS;
					if(startS == 0){
						setStartS = mOnCropProFunctionListener.getStartS();
					}
					if(endS == 0){
						setEndS = mOnCropProFunctionListener.getEndS();
					}
					String setTimeStr = formatTime(setEndS-setStartS);

					mOnCropProFunctionListener.setEndS(setEndS);
					mOnCropProFunctionListener.setStartS(setStartS);
					mOnCropProFunctionListener.setTimeStr(setTimeStr+"秒");
				}
			}else if(action == MotionEvent.ACTION_UP){
				imageView.setImageResource(R.mipmap.video_crop_move);
				// Releasing either handle seeks playback to the current start time.
				mOnCropProFunctionListener.videoSeekTo((long)(startS*1000));
				if(imageView.getTag().equals("left")){
					mIsLeftTouch = false;
				}
				if(imageView.getTag().equals("right")){
					mIsRightTouch = false;
				}
			}

			// Runs after every action. Example: left margin 0 gives 49 px, and a right leftMargin
			// of 981 on a 1080 screen gives 1080 - 981 - 49 = 50.
			int leftMargin = leftBarParams.leftMargin + Utils.convertDipOrPx(mContext,33)/2;
			/**
			 * 把rightMargin转换为直接的到屏幕右边的距离
			 */
			int rightMargin = Utils.getScreenWidth(mContext)-rightBarParams.leftMargin - Utils.convertDipOrPx(mContext,33)/2;

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mUpLineIv.getLayoutParams();
			layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
			mUpLineIv.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams)mDownLineIv.getLayoutParams();
			layoutParams1.setMargins(leftMargin, 0, rightMargin, 0);
			mDownLineIv.setLayoutParams(layoutParams1);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)coverLeftView.getLayoutParams();
			layoutParams2.width = leftMargin;
			coverLeftView.setLayoutParams(layoutParams2);
			RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams)coverRightView.getLayoutParams();
			layoutParams3.width = rightMargin;
			coverRightView.setLayoutParams(layoutParams3);

			return true;
		}
	}

	/**
	 * In standard mode, the offset becomes strip width / 10 with reset status, otherwise strip
	 * width / max length, e.g. 981 / 15 = 65.4 px per second.
	 */
	private void initBarLen() {
		mBarLen = mRecyclerView.getWidth();
		if(mIsStandard){
			if (mOnCropProFunctionListener.getResetStatus()){
				mOnCropProFunctionListener.setOffset(mBarLen/10);
			}else{
				mOnCropProFunctionListener.setOffset(mBarLen/mOnCropProFunctionListener.getmaxLen());
			}
		}
		mRightBarLeft = mRightBarBtn.getLeft();
	}

	/**
	 * The host stores start, end, offset and the time text; the view reads offset, min and max
	 * lengths and reset status back on each touch.
	 */
	public interface OnCropProFunctionListener{
		float getmaxLen();
		int getCutMin();
		float getMinLen();
		float getOffset();
		float getStartS();
		float getEndS();
		void videoSeekTo(long time);
		void videoPause();
		void setStartS(float startS);
		void setEndS(float endS);
		void setOffset(float offset);
		void setTimeStr(String timeStr);
		boolean getResetStatus();
		void resetBar(boolean resetStatus);
	}

	/**
	 * Must be called before setDataSource, which reads getmaxLen() from this listener at once.
	 */
	public void setOnCropProFunctionListener(OnCropProFunctionListener onCropProFunctionListener) {
		mOnCropProFunctionListener = onCropProFunctionListener;
	}
}
