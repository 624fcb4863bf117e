/*
 * Feeds a RecyclerView of followed-content items. It picks a row layout from each item's type
 * string and binds it through the matching holder. getItemViewType maps the item at a position to
 * a view-type constant, and onCreateViewHolder inflates a holder for that constant and gives it
 * the current listener. onBindViewHolder then binds the item by checking the holder's class. An
 * empty list still yields one no-data placeholder row, and setItems, updateItem and removeItem
 * change the one backing list and send the matching change notices.
 */
package com.fenmenix.myvideo.livenew.my.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.entity.FirstPageAttentionListEntity;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderLive;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderOption;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderPic;
import com.fenmenix.myvideo.livenew.my.adapter.holder.HolderRelive;
import com.fenmenix.myvideo.livenew.my.listener.OnMyPageActionListener;
import com.fenmenix.myvideo.page.personal.holders.ErrorHolder;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description: 关注界面的adapter
 *
 * <p>
 */
public class AttentionAdapter2 extends RecyclerView.Adapter {

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_LIVE = 4;
    public static final int TYPE_RELIVE = 5;
    public static final int TYPE_PIC = 6;
    public static final int TYPE_PIC_ALT = 7;
    public static final int TYPE_OPTION = 8;
    public static final int TYPE_EMPTY = 10;

    // ====变量区====
    private List<FirstPageAttentionListEntity.SigleItemAttentionInfo> items;
    private boolean hasMore = false;

    // ====控件区====
    private OnMyPageActionListener listener;
    private HolderOption optionHolder;
    private Activity activity;

    public AttentionAdapter2(Activity activity){
        this.activity = activity;
        items = new ArrayList<>();
    }

    /**
     * Only the clear depends on refresh, so with refresh false the new items are appended after
     * the existing ones; a null list is ignored and sends no notice.
     */
    public void setItems(List<FirstPageAttentionListEntity.SigleItemAttentionInfo> items, boolean refresh) {
        if (items != null) {
            if(refresh)
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_LIVE){
            HolderLive temp = new HolderLive(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_star_livenew,null),listener);
            // setup(5) makes the cover a square as wide as the screen and attaches the click
            // handlers, and it must run before any bindData call.
            temp.setup(5);
            holder = temp;
        }else  if(viewType == TYPE_RELIVE){
            HolderRelive temp = new HolderRelive(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_personinfor_relive,null),listener,true);
            temp.initView();
            holder = temp;
        }else if(viewType == TYPE_PIC){
            HolderPic  temp = new HolderPic(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friendcircle_newpic,null),listener,true);
            temp.initView();
            holder = temp;
        }else if(viewType == TYPE_PIC_ALT){
            // Type "6" items get the same layout and holder as TYPE_PIC, but their separate
            // view-type number gives them their own recycling pool.
            HolderPic  temp = new HolderPic(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_friendcircle_newpic,null),listener,true);
            temp.initView();
            holder = temp;
        }else if(viewType == TYPE_EMPTY){
            holder = new ErrorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_no_data,null));
        }else{
            // View type -1 (an unrecognised item type) gets a bare empty View, so the row shows
            // nothing.
            holder = new RecyclerView.ViewHolder(new View(parent.getContext())){};
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // temp stays null only for an empty list, and then getItemViewType returned TYPE_EMPTY, so
        // the holder is an ErrorHolder, which never reads temp.
        FirstPageAttentionListEntity.SigleItemAttentionInfo temp = null;
        if(items.size()>0){
         temp =    items.get(position);
        }
        if(holder instanceof HolderLive){
            ((HolderLive) holder).bindData(temp);
            ((HolderLive) holder).setPosition(position);
        }else if(holder instanceof HolderRelive){
            ((HolderRelive) holder).bindData(temp);
        }else if(holder instanceof HolderPic){
            ((HolderPic) holder).bindData(temp);
        }else if(holder instanceof ErrorHolder){
            ((ErrorHolder)holder).errorView.showMessage(0,"暂无数据!", 300);
            ((ErrorHolder)holder).rootView.setBackgroundColor(activity.getResources().getColor(R.color.color_faf6f6));
        }
    }

    @Override
    public int getItemCount() {
        CommonUtils.logError("adapterinvote","getItemCount");
        // An empty or null list still reports one row, so the no-data placeholder fills position
        // 0.
        return items != null && items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        //根据条件显示不同的view

        int viewType = TYPE_EMPTY;
        if(items!=null&&items.size()>0){
            FirstPageAttentionListEntity.SigleItemAttentionInfo temp = items.get(position);
            // The item's type string picks the layout: for example "5" gives TYPE_LIVE (4), "2"
            // gives TYPE_RELIVE (5), "3" gives TYPE_PIC (6) and "6" gives TYPE_PIC_ALT (7).
            if("5".equals(temp.type)){//直播
                viewType = TYPE_LIVE;
            }else if("2".equals(temp.type)){//重播
                viewType = TYPE_RELIVE;
            }else if("3".equals(temp.type)){//普通图片
                viewType = TYPE_PIC;
            }else if("6".equals(temp.type)){
                viewType = TYPE_PIC_ALT;
            }else{
                // -1 matches none of the constants, which sends onCreateViewHolder to its
                // blank-View branch.
                viewType = -1;
            }
        }
        return viewType;
    }

    public void setListener(OnMyPageActionListener listener) {
        this.listener = listener;
    }

    public List<FirstPageAttentionListEntity.SigleItemAttentionInfo> getItems(){
        // Returns the internal list itself, so changing it directly skips this adapter's notify
        // calls.
        return this.items;
    }

    /**
     * With a non-empty list, position must be a valid index for set. With an empty list, position
     * is ignored, temp is appended, and a full refresh replaces the placeholder row.
     */
    public void updateItem(FirstPageAttentionListEntity.SigleItemAttentionInfo temp, int position){
        if(items.size()>0){
            items.set(position,temp);
            notifyItemChanged(position);
        }else{
            items.add(temp);
            notifyDataSetChanged();
        }
    }

    public void removeItem(int position){
        if(items.size()>position){
            items.remove(position);
            // After the last item goes, getItemCount still reports 1 for the placeholder, so a
            // single removal notice would not match the count. For example, size 1 and
            // removeItem(0) leave size 0 but a count of 1, so a full refresh is sent instead.
            if(items.size()>0){
                notifyItemRemoved(position);
            }else{
                notifyDataSetChanged();
            }
        }
    }
}
