/*
 * Shows the header of the anchor ranking screen: a banner title, icon and background, and a date
 * label that opens a popup list of past periods for the current tab. The host pushes dates, week
 * tags and banners in through updateDateList, setWeekTags and bindBanner, which store their input
 * so restoreState can reapply it once the views are bound. Picking a new date in the popup updates
 * the label and, in checkType, fires ranking requests through a presenter built on the host
 * activity, posting an event to a shared EventBus before each. Popup open and close are also
 * announced on that bus.
 */
package com.fenmenix.myvideo.page.discovery.anchorrank;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenmenix.myvideo.Appli;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.livenew.image.GlideWrapper;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.EventBus;
import com.fenmenix.myvideo.util.glide.ImageLoader;
import com.fenmenix.myvideo.widget.base.BaseFragment;

import java.util.List;

public class TitleOneFragment extends BaseFragment {

    private AnchorRankPresenter presenter;
    /**
     * Dates for the current tab; shared with the adapter and read by the popup and by checkType.
     */
    private List<FormerlyDateListData.DateListBean> dateList;
    /**
     * Tab index 0 to 4; picks the slot in selectedPositions and the branch in checkType.
     */
    private int tabType;
    /**
     * Read only for tab 1, where each tag gets its own request.
     */
    private WeekTagListData weekTags;
    /**
     * Banner that arrived while the title view was unbound; restoreState replays it.
     */
    private RankBannerData.RankBannerListBean pendingBanner;
    /**
     * A date whose start date equals this value is the current period, which is loaded by list
     * name rather than by date.
     */
    private static final String nowTag = "now";

    /**
     * Posted with true when the date popup opens and with false when it is dismissed.
     */
    final static String listPopupStateChangedKey = "LIST_POPUP_STATE_CHANGED";

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date_layout)
    LinearLayout llDateLayout;
    @BindView(R.id.tv_one_title)
    TextView tvOneTitle;
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    /**
     * 选中的位置
     */
    private int[] selectedPositions;
    private DateAdapter adapter;
    /**
     * List padding read in setupPopupList and added to the measured row size when sizing the
     * popup.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private FlexPopupWindow popup;

    /**
     * Width and height of one measured popup row, filled by measurePopupItem.
     */
    private int[] popupSize = new int[2];

    /**
     * Stores the list and tab before the view check so restoreState can reapply them later. Tab 4
     * hides the date selector. The label and adapter are refreshed only for a non-empty list, and
     * the label shows the date at the tab's saved index.
     */
    protected void updateDateList(List<FormerlyDateListData.DateListBean> dateList, int type) {
        this.dateList = dateList;
        this.tabType = type;
        if (llDateLayout == null) return;
        if (type == 4) {
            llDateLayout.setVisibility(View.GONE);
        } else {
            llDateLayout.setVisibility(View.VISIBLE);
        }
        if (this.dateList != null && this.dateList.size() > 0 && adapter != null) {
            // A stored index for this type that lies beyond the new list falls back to the first
            // date.
            if (selectedPositions[type] >= this.dateList.size()) {
                selectedPositions[type] = 0;
            }
            tvDate.setText(this.dateList.get(selectedPositions[type]).getName());
            adapter.setData(this.dateList);
            adapter.notifyDataSetChanged();
        }
    }

    protected void setWeekTags(WeekTagListData weekTags){
        this.weekTags = weekTags;
    }

    /**
     * The banner is kept for later only when the title view is unbound; with bound views a null
     * banner changes nothing. The inner picture loads into the icon at 100dp square and the
     * background picture into the layout at screen width by 160dp, with transparent or default
     * color fallbacks.
     */
    protected void bindBanner(RankBannerData.RankBannerListBean banner) {

        if (tvOneTitle == null) {
            pendingBanner = banner;
        } else {
            // Falls back to the application context when the fragment is detached.
            Context ctx = getContext();
            if (ctx == null) {
                ctx = Appli.getContext();
            }

            if (null != banner) {
                tvOneTitle.setText(TextUtils
                        .isEmpty(banner.getTitle()) ? ""
                        : banner.getTitle());

                GlideWrapper.forContext(ctx)
                        .loadDrawable(ImageUrls.buildAltImageUrl(banner.getInnerPic(), ImageUrls.ImageSize.NORMAL))
                        .setOverrideSize(CommonUtils.dp2pxSigned(ctx, 100.0F), CommonUtils.dp2pxSigned(ctx, 100.0F))
                        .setPlaceholderRes(R.color.transparent)
                        .setErrorRes(R.color.transparent)
                        .into(imgIcon);
                ImageLoader.loadIntoViewDefault(ctx, ImageUrls.buildAltImageUrl(banner.getBgPic(), ImageUrls.ImageSize.NORMAL),CommonUtils.getScreenWidth(ctx),CommonUtils.dp2pxSigned(ctx, 160.0F),rlLayout,R.color.anchor_rank_banner_default);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ranking_title_one_layout;
    }

    @Override
    public void init(View parentView) {
        adapter = new DateAdapter();
        // Date picks load through a presenter that hands each result to the host activity.
        presenter = new AnchorRankPresenter((RankContract.RankPresenter) getActivity());

        // One saved index per tab, so tabs 0 to 4 keep separate selections.
        selectedPositions = new int[5];
    }

    @Override
    public void restoreState() {
        super.restoreState();

        // Reapplies input that arrived before the views were bound.
        if (pendingBanner != null) {
            bindBanner(pendingBanner);
        }

        if(dateList != null){
            updateDateList(dateList,tabType);
        }
    }


    @OnClick({R.id.ll_date_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date_layout:

                showDatePopup();

                break;
            default:
                break;
        }
    }

    private void showDatePopup() {

        // Without any dates the popup is not shown.
        if (dateList == null || dateList.isEmpty()) {

            CommonUtils.logError("Rank", "没有数据，不显示弹窗");

            return;
        }

        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.rank_title_pop_layout, null);

        setupPopupList(customView);

        // Popup size comes from one row: for example 40px rows and 5 dates give 200px, capped at
        // three rows to 120px, plus the list's top and bottom padding; width is the row width plus
        // the side padding.
        measurePopupItem(adapter);
        int width = popupSize[0] + paddingLeft + paddingRight;
        int height = popupSize[1] * (dateList == null ? 1 : dateList.size() > 0 ? dateList.size() : 1);
        int maxHeight = popupSize[1] * 3;
        int truHeight = height > maxHeight ? maxHeight : height;

        FlexPopupWindow.Builder builder = new FlexPopupWindow.Builder(getActivity())
                .setContentView(customView)
                .setSize(width, truHeight + paddingTop + paddingBottom)
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // The listener can only run after the popup was shown, so the popup field
                        // is already assigned here.
                        popup.restoreBackground();

                        EventBus.getInstance().post(listPopupStateChangedKey, false);
                    }
                });

        popup = builder.build().showAsDropDownDimmed(llDateLayout);

        EventBus.getInstance().post(listPopupStateChangedKey, true);
    }

    /**
     * Reads the list padding for sizing, binds the shared adapter and scrolls to the tab's saved
     * row. A click on a different row saves the index, updates the label and requests that date's
     * rankings; any click closes the popup.
     */
    private void setupPopupList(View customView) {

        ListView listView = (ListView) customView.findViewById(R.id.lv_list);

        paddingLeft = listView.getPaddingLeft();
        paddingRight = listView.getPaddingRight();
        paddingBottom = listView.getPaddingBottom();
        paddingTop = listView.getPaddingTop();

        if (dateList.size() > 0) {
            adapter.setData(dateList);
        }

        listView.setAdapter(adapter);
        listView.setSelection(selectedPositions[tabType]);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectedPositions[tabType] != position) {
                    selectedPositions[tabType] = position;
                    tvDate.setText(dateList.get(position).getName());

                    checkType(position);

                }
                popup.dismissPopup();
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Every request uses page 1 with 500 per page, and date loads use a rankType of tab plus one.
     * A start date equal to nowTag loads the current list by name; any other date loads by date.
     * The ANCHOR_RANKING_NET_RETURN event is posted with true once per request, so tab 2's current
     * period posts it three times for its three named lists.
     */
    private void checkType(int position) {
        if(tabType == 1){

            if(weekTags != null && weekTags.getTagList()!= null && weekTags.getTagList().size() > 0){
                // One event and one request per week tag: with three tags, three loads are issued.
                for(WeekTagListData.TagListBean bean:weekTags.getTagList()){
                    EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN",true);
                    if(dateList.get(position).getStartDate().equals(nowTag)){
                        presenter.loadWeekTagRank(bean.getId(),1,500,bean.getName());
                    }else {
                        presenter.loadRankByDate(tabType,tabType + 1,dateList.get(position).getStartDate(),bean.getId(),bean.getName(),1,500);
                    }

                }
            }

        }else if(tabType == 2){
            if(dateList.get(position).getStartDate().equals(nowTag)){
                EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN",true);
                EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN",true);
                EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN", true);
                presenter.loadNamedRank("goldMedalAnchorRanking","金牌榜",1,500);
                presenter.loadNamedRank("potentialAnchorRanking","潜力榜",1,500);
                presenter.loadNamedRank("comeOnAnchorRanking","加油榜",1,500);
            }else {
                EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN",true);
                presenter.loadRankByDate(tabType,tabType + 1,dateList.get(position).getStartDate(),0,"mCurrentTab",1,500);
            }


        }else if(tabType == 0){
            EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN",true);
            if(dateList.get(position).getStartDate().equals(nowTag)){
                presenter.loadNamedRank("anchorDaily","日榜",1,500);
            }else {
                presenter.loadRankByDate(tabType,tabType + 1,dateList.get(position).getStartDate(),0,"mCurrentTab",1,500);
            }
        }else if(tabType == 3){
            EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN",true);
            if(dateList.get(position).getStartDate().equals(nowTag)){
                presenter.loadNamedRank("anchorQuarterly","季榜",1,500);
            }else {
                presenter.loadRankByDate(tabType,tabType + 1,dateList.get(position).getStartDate(),0,"mCurrentTab",1,500);
            }
        }else if(tabType == 4){
            EventBus.getInstance().post("ANCHOR_RANKING_NET_RETURN",true);
            if(dateList.get(position).getStartDate().equals(nowTag)){
                presenter.loadNamedRank("popularityAll","总榜",1,500);
            }else {
                presenter.loadRankByDate(tabType,tabType + 1,dateList.get(position).getStartDate(),0,"mCurrentTab",1,500);
            }
        }

    }

    /**
     * Measures one row with unbounded specs to get its natural size. Row 1 is used when present,
     * otherwise row 0, so the adapter data must hold at least one entry.
     */
    private void measurePopupItem(DateAdapter adapter) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        FrameLayout parent = new FrameLayout(getContext());
        View view = adapter.getView(Math.min(1, adapter.getCount() - 1), null, parent);
        view.measure(w, h);
        popupSize[0] = view.getMeasuredWidth();
        popupSize[1] = view.getMeasuredHeight();
    }


    /**
     * One adapter instance serves every popup and is refreshed by updateDateList; setData must run
     * before the list calls getCount, since mList starts null.
     */
    private class DateAdapter extends BaseAdapter {

        private List<FormerlyDateListData.DateListBean> mList;

        public void setData(List<FormerlyDateListData.DateListBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.rank_title_pop_item, null);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The current tab's saved row is drawn in the primary color and every other row in
            // gray, read at draw time, so the adapter must be notified after the index changes.
            if (position == selectedPositions[tabType]) {
                holder.contentText.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                holder.contentText.setTextColor(getResources().getColor(R.color.font_gary));
            }
            holder.contentText.setText(mList.get(position).getName());
            return convertView;
        }

        class ViewHolder {
            TextView contentText;
        }
    }
}
