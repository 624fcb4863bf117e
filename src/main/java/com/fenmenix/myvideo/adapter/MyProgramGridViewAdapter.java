/*
 * Fills a grid with the user's videos, one cell per MyVideoInfo, showing a duration label, a
 * thumbnail, a review-status overlay, a forward badge and a selection toggle. The context must be
 * a PersonalMyProgramActivity, and the adapter edits that activity's state directly. Tapping a
 * toggle flips the item's videoSelect flag, adds or removes the item in the activity's
 * comma-separated delete string or its forward list, and updates the activity's delete count.
 * setSelect and setAllSelect only store mode flags, which getView reads on later binds while the
 * activity's isSelectOP is true. setData swaps the list without notifying, so callers must refresh
 * the grid themselves.
 */
package com.fenmenix.myvideo.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.activity.PersonalMyProgramActivity;
import com.fenmenix.myvideo.entity.MyVideoInfo;
import com.fenmenix.myvideo.util.glide.GlideConfig;
import com.fenmenix.myvideo.util.net.NetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心的节目 GridView的适配器
 */

public class MyProgramGridViewAdapter extends BaseAdapter implements View.OnClickListener {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setData is called; a null passed to setData makes
     * getCount throw.
     */
    private List<MyVideoInfo> mNameList = new ArrayList<MyVideoInfo>();
    private StringBuilder sb;
    private PersonalMyProgramActivity mActivity;

    /**
     * These fields are reassigned on every getView, so they hold the views of whichever cell was
     * bound last; the toggle's click handler works on its own clicked view instead.
     */
    private TextView txtVideoLength;
    private ImageView viewSelect;
    private View videoCheckView;
    private ImageView imgForward;
    private ImageView imgVideoView;
    private boolean isSelectOp = false;
    protected static final String KEY_PREF_DELETE_FLAG = "delete_voides_id";

    /**
     * Toggle mode: -1 until setSelect is called, 1 shows the toggles and lets taps select, and 0
     * hides them; taps are ignored at -1 and 0.
     */
    private int mFlag = -1;
    /**
     * Select-all mode: 1 marks every item selected, 0 clears every item, and -1 leaves items as
     * they are; it is applied only while the activity's isSelectOP is true.
     */
    private int mAllSelectFlag = -1;

    public MyProgramGridViewAdapter(Context context) {
        super();
        mContext = context;
        // The cast throws ClassCastException unless the grid is built from a
        // PersonalMyProgramActivity, whose public fields the click handler changes.
        mActivity = (PersonalMyProgramActivity) context;
        sb = new StringBuilder();

    }

    public void setSelect(int flag) {
        mFlag = flag;

    }

    public void setAllSelect(int AllSelectFlag) {
        mAllSelectFlag = AllSelectFlag;

    }

    /**
     * The caller's list object itself is kept, so videoSelect changes made here are visible to the
     * caller.
     */
    public void setData(List<MyVideoInfo> NameList) {
        mNameList = NameList;

    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Cells are inflated once and then reused; the view lookups below run on every bind
            // because a recycled cell may arrive from another position.
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.video_grid_view_item, null);
        }
        txtVideoLength = (TextView) convertView.findViewById(R.id.video_play_length);
        viewSelect = (ImageView) convertView.findViewById(R.id.view_select_flag);
        imgForward = (ImageView) convertView.findViewById(R.id.img_forward);
        imgVideoView = (ImageView) convertView.findViewById(R.id.img_video_view);
        videoCheckView = convertView.findViewById(R.id.video_check_view);

        final MyVideoInfo info = mNameList.get(position);
        // A null or "0" length leaves the label as it was. The value is treated as seconds. With a
        // dot, only the part before the last dot is parsed, so "125.7" gives 125, which is minute
        // 2 and second 5, shown as 2＇5＂. Under a minute only the seconds are shown, so "45" gives
        // 45＂. A non-numeric value makes parseInt throw.
        if (info.videoLength != null && !info.videoLength.equals("0")) {
            if (info.videoLength.contains(".")) {
                int minute = Integer.parseInt(info.videoLength.substring(0, info.videoLength.lastIndexOf(".")))
                        / 60;
                int second = Integer.parseInt(info.videoLength.substring(0, info.videoLength.lastIndexOf(
                        "."))) % 60;
                String strLength = null;
                if (minute > 0) {
                    strLength = String.valueOf(minute) + "＇" + String.valueOf(second) + "＂";

                } else {
                    strLength = String.valueOf(second) + "＂";
                }
                txtVideoLength.setText(strLength);
            } else {
                int minute = Integer.parseInt(info.videoLength) / 60;
                int second = Integer.parseInt(info.videoLength) % 60;
                String strLength = null;
                if (minute > 0) {
                    strLength = String.valueOf(minute) + "＇" + String.valueOf(second) + "＂";

                } else {
                    strLength = String.valueOf(second) + "＂";
                }
                txtVideoLength.setText(strLength);
            }

        }
        // The thumbnail URL is the NetConfig.PIC_IP prefix joined with the item's videoUrlPic.
        GlideConfig.getInstance(mContext)
                .display(NetConfig.PIC_IP + info.videoUrlPic, imgVideoView, false);

        // check_ok and published hide the review overlay, check_fail swaps in the failed-review
        // image, and any other status, or null, keeps the overlay as the layout defines it.
        if (info.videoCheck != null) {
            if (info.videoCheck.equals("check_ok") || info.videoCheck.equals("published")) {
                videoCheckView.setVisibility(View.GONE);
            } else if (info.videoCheck.equals("check_fail")) {
                videoCheckView.setBackgroundResource(R.mipmap.video_check_no_pass);
            }
        }

        viewSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless setSelect(1) has put the grid into toggle mode.
                if (mFlag == -1 || mFlag == 0) {
                    return;
                }
                //是否在编辑状态挂
                mActivity.isSelectOP = false;
                if (!mNameList.get(position).videoSelect) {
                    v.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_select));
                    mNameList.get(position).videoSelect = true;
                    // isForward 0 appends the id to the delete string, so selecting 12 and then 34
                    // from null gives "12,34". isForward 1 adds the item to the forward list
                    // instead. Any other value changes neither, but the item is still counted.
                    if (mNameList.get(position).isForward == 0) {
                        if (mActivity.mDelVideoIds == null) {
                            mActivity.mDelVideoIds = mNameList.get(position).videoId;
                        } else {
                            mActivity.mDelVideoIds += "," + mNameList.get(position).videoId;
                        }
                    } else if (mNameList.get(position).isForward == 1) {
                        mActivity.videosForward.add(mNameList.get(position));
                    }
                    // The count rises for each selected item whatever its isForward value, and the
                    // new total is handed to displayDeleteNumberInDeleleBtn.
                    mActivity.mDelVideoNumber++;
                    mActivity.displayDeleteNumberInDeleleBtn(mActivity.mDelVideoNumber);
                } else {
                    // setBackground exists from API 16 on; older devices use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT >= 16) {
                        v.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                    } else {
                        v.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                    }
                    mNameList.get(position).videoSelect = false;
                    if (mActivity.mDelVideoIds != null) {
                        // The id is removed as a whole comma-separated entry, and an empty result
                        // becomes null. Deselecting 34 from "12,34" leaves
                        // "12".
                        mActivity.mDelVideoIds = removeId(mActivity.mDelVideoIds, String.valueOf(mNameList.get(position).videoId));

                    }
                    if (mNameList.get(position).isForward == 1) {
                        // Removal matches by equals, so it relies on the same object having been
                        // added when the item was selected.
                        mActivity.videosForward.remove(mNameList.get(position));

                    }
                    mActivity.mDelVideoNumber--;
                    // The count is clamped at zero so the displayed number never goes negative.
                    if (mActivity.mDelVideoNumber <= 0) {
                        mActivity.mDelVideoNumber = 0;
                    }
                    mActivity.displayDeleteNumberInDeleleBtn(mActivity.mDelVideoNumber);
                }
            }
        });

        // This runs only while the activity is in its select operation; a toggle tap clears that
        // flag, so these resets stop once the user starts picking.
        if (mActivity.isSelectOP) {

            // Toggle mode shows this cell's toggle as unselected and clears the videoSelect flag
            // of the whole list, and it does so on each cell bound.
            if (this.mFlag == 1) {
                viewSelect.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 16) {
                    viewSelect.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                } else {
                    viewSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                }
                for (int i = 0; i < mNameList.size(); i++) {
                    mNameList.get(i).videoSelect = false;
                }
            } else if (this.mFlag == 0) {
                viewSelect.setVisibility(View.GONE);

                for (int i = 0; i < mNameList.size(); i++) {
                    mNameList.get(i).videoSelect = false;
                }
            }
            // The forward badge is shown only for items with isForward 1.
            if (info.isForward == 1) {
                imgForward.setVisibility(View.VISIBLE);
            } else {
                imgForward.setVisibility(View.GONE);
            }

        }
        // This block runs after the toggle-mode block, so a select-all setting overrides the
        // unselected background set there.
        if (mActivity.isSelectOP) {

            // Select-all changes only the flags and this cell's background; the delete string,
            // forward list and count are not touched here.
            if (this.mAllSelectFlag == 1) {

                if (Build.VERSION.SDK_INT >= 16) {
                    viewSelect.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_select));
                } else {
                    viewSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_select));
                }
                for (int i = 0; i < mNameList.size(); i++) {
                    mNameList.get(i).videoSelect = true;
                }
            } else if (this.mAllSelectFlag == 0) {
                // Clears every item's flag and shows this cell as unselected.
                for (int i = 0; i < mNameList.size(); i++) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        viewSelect.setBackground(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                    } else {
                        viewSelect.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.edit_btn_disable));
                    }
                    mNameList.get(i).videoSelect = false;
                }
            }

        }
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Rebuilds the string without any entry equal to id, so duplicates are removed as well:
     * removeId("12,34,12", "12") gives "34". Removing the last entry returns null rather than "",
     * which matches the null the select branch tests for an empty delete string.
     */
    private static String removeId(String ids, String id) {
        StringBuilder out = new StringBuilder();
        for (String part : ids.split(",")) {
            if (!part.equals(id)) {
                if (out.length() > 0) {
                    out.append(",");
                }
                out.append(part);
            }
        }
        return out.length() > 0 ? out.toString() : null;
    }


}
