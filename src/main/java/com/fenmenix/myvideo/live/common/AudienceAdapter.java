/*
 * Shows live-room viewers as avatars with a medal or level badge in a RecyclerView, over the item
 * list held by BaseListAdapter. Viewers come in through addAudience, which skips ids already
 * listed and, based on the entity's position field, appends, prepends or inserts at an index. The
 * id is the key for every lookup and removal. Removals can be bounded to a prefix or a range of
 * the list to limit scanning. Taps on an avatar reach the ItemClickListener with the adapter
 * position and the entity.
 */
package com.fenmenix.myvideo.live.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.callback.ItemClickListener;
import com.fenmenix.myvideo.entity.AudienceEntity;
import com.fenmenix.myvideo.entity.UserInfoData;
import com.fenmenix.myvideo.livenew.medal.MedalUtil;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.cache.SettingPreference;
import com.fenmenix.myvideo.widget.UserPhotoView;
import com.fenmenix.myvideo.widget.base.BaseListAdapter;

public class AudienceAdapter extends BaseListAdapter{
    /**
     * Anchor id; addNewAudience removes this id from the list after each call, so the anchor's own
     * entry does not stay among the viewers.
     */
    private String ownerId;
    private Context context;
    private int avatarSize;
    /**
     * Read once in the constructor; later changes to the stored user are not seen by this adapter.
     */
    private UserInfoData currentUser;
    RequestManager requestManager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AudienceViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent,viewType);
    }

    @Override
    public void addFirst(Object itemDate) {
        // Routes the base-class addFirst through addNewAudience, so those callers also get
        // duplicate checks and anchor removal. An item that is not an AudienceEntity throws
        // ClassCastException.
        addNewAudience((AudienceEntity) itemDate);
    }

    public void setOwnerId(String ownerId){
        this.ownerId = ownerId;
    }

    public AudienceAdapter(Context context, ItemClickListener<AudienceEntity> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        avatarSize = CommonUtils.dp2pxSigned(context, 36);
        currentUser = SettingPreference.getUserInfo(context);
        requestManager = Glide.with(context);
    }

    private ItemClickListener<AudienceEntity> itemClickListener;

    public AudienceViewHolder buildViewHolder(ViewGroup parent, int viewType){
        View v = View.inflate(context, R.layout.item_audience, null);
        return new AudienceViewHolder(v);
    }

    public void bindHolder(AudienceViewHolder holder, int position){
        // A null item skips binding and leaves whatever the recycled view last showed.
        AudienceEntity lu = (AudienceEntity )getItem(position);
        if(lu != null){
            String picUrl = ImageUrls.buildImageUrl(lu.pic, ImageUrls.ImageSize.SMALL);
            if (TextUtils.isEmpty(lu.prefix)){
                // An empty medalPic is passed on unchanged; otherwise it is expanded into a SMALL
                // image URL.
                String vipLogo = TextUtils.isEmpty(lu.medalPic)?lu.medalPic:ImageUrls.buildAltImageUrl(lu.medalPic, ImageUrls.ImageSize.SMALL); //url拼接
                holder.user_photo_view.setUserInfo(picUrl,CommonUtils.dp2pxInt(context, 40),vipLogo,lu.medalName, 8);
            }else {
                //拼接base url
                String prefix = MedalUtil.getMedalPath(lu.prefix,MedalUtil.DEFAULT_STYLE);
                String vipLogo = ImageUrls.prefixBaseUrl(prefix);
                // Badge text by prefix: "n1" with lv 12 gives "Lv12", "i1" or "i2" give an empty
                // label, and any other prefix uses mname.
                String vipLevel = TextUtils.equals("n1",lu.prefix)?"Lv"+lu.lv:(TextUtils.equals("i1",lu.prefix)||TextUtils.equals("i2",lu.prefix))?"":lu.mname;
                holder.user_photo_view.setUserInfo(picUrl,CommonUtils.dp2pxInt(context, 40),vipLogo,vipLevel, 8);
            }

        }
    }


    /**
     * 删除观众指定id的view
     * @param id
     */
    public synchronized void removeAudienceById(String id) {
        // The loop stops at the first match, so removing an item never shifts the indexes still to
        // be read, and only one entry per call is removed.
        int size = getList().size();
        for (int i = 0; i < size ; i++){
            if(TextUtils.equals(id, ((AudienceEntity) getList().get(i)).id)){
                removeItemAt(i);
                break;
            }
        }
    }

    /**
     * 删除观众指定id的view
     * @param id
     * @param number 取前n项来进行遍历，限制遍历过多个数
     */
    public synchronized boolean removeAudienceWithinLimit(String id,int number) {
        boolean isSuccess = false;
        int size = getList().size();
       // Only the first number items are scanned: number 5 with size 3 scans indexes 0 to 2, and a
       // number of 0 or less scans nothing and returns false.
       if (number > size)
           number = size;
        for (int i = 0; i < number; i++){
            if(TextUtils.equals(id, ((AudienceEntity) getList().get(i)).id)){
                isSuccess = true;
                removeItemAt(i);
                break;
            }
        }
        return isSuccess;
    }

    /**
     * 只在指定区间内查找并删除观众
     * @param id
     * @param leftBound
     * @param rightBound
     * @return
     */
    public synchronized boolean removeAudienceInRange(String id,int leftBound,int rightBound) {
        boolean isSuccess = false;
        int size = getList().size();
        // Bounds are clamped to the list, and the range is half-open: left -2 and right 10 on a
        // list of 4 scan indexes 0 to 3.
        if (rightBound > size)
            rightBound = size;
        if (leftBound < 0)
            leftBound = 0;
        for (int i = leftBound; i < rightBound; i++){
            if(TextUtils.equals(id, ((AudienceEntity) getList().get(i)).id)){
                isSuccess = true;
                removeItemAt(i);
                break;
            }
        }
        return isSuccess;
    }


    public synchronized void insertAudience(AudienceEntity lu, int position) {
        // On an empty list the position is ignored. Otherwise a position past the end appends,
        // and a negative one makes List.add throw IndexOutOfBoundsException.
        if (mList.size() > 0){
            if (position > mList.size())
                position = mList.size();
            mList.add(position, lu);
            notifyItemInserted(position);
        }else {
            mList.add(lu);
            notifyDataSetChanged();
        }
    }

    public void addAudience(AudienceEntity lu){
        if (lu == null || containsAudience(lu.id))
            return;
        // -2 appends through the base class and -1 prepends through addNewAudience, which also
        // removes the anchor. Any other value is treated as an index for insertAudience.
        switch (lu.position){
            case -2:
                append(lu);
                break;
            case -1:
                addNewAudience(lu);
                break;
            default:
                insertAudience(lu,lu.position);
        }
    }

    /**
     * 在列表头部加入观众，并移除主播本人的条目
     * @param entity
     */
    public void addNewAudience(AudienceEntity entity) {
        if (entity != null){
            if (!containsAudience(entity.id)){
                // When the current user is the anchor and the entity is that anchor, the method
                // returns before adding anything or running the removal below.
                if (currentUser!=null && TextUtils.equals(ownerId,currentUser.id) && TextUtils.equals(ownerId, entity.id)){
                   return;
                }
                super.addFirst(entity);
            }
            // Runs even when nothing was added. An entity whose id equals ownerId is therefore
            // added and then removed again whenever the current user is not the anchor.
            if (ownerId != null){
              removeAudienceById(ownerId);
            }
        }
    }
    /**
     * 在列表末尾加入观众
     *
     * @param lu
     */
    public synchronized void appendAudience(AudienceEntity lu) {

        if (lu != null) {
            int oldSize = mList.size();
            mList.add(lu);
            // The count is always 1 here, so this is a single-item insert at the old end. No
            // duplicate check is made.
            notifyItemRangeInserted(oldSize, mList.size() - oldSize);
        }
    }

    public boolean containsAudience(String id) {
        boolean isSuccess = false;
        try {
            // Every item is scanned with no early exit. Any exception during the scan, such as a
            // cast failure or a concurrent change, yields false. A null id matches items whose id
            // is null.
            for (int i = 0; i < getList().size(); i++) {
                isSuccess = TextUtils.equals(id, ((AudienceEntity) getList().get(i)).id) ? true : isSuccess;
            }
        } catch (Exception e) {
            isSuccess = false;
        }
        return isSuccess;

    }

    /**
     * Non-static so that clicks can reach the adapter's listener and items.
     */
    public class AudienceViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener{

        private UserPhotoView user_photo_view;

        public AudienceViewHolder(View itemView) {
            super(itemView);
            user_photo_view = (UserPhotoView)itemView.findViewById(R.id.user_photo_view);
            user_photo_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                int p = getAdapterPosition();
                // getAdapterPosition returns a negative value when the holder has no current
                // position, for example during a pending layout, and such taps are dropped.
                if (p >= 0) {
                    itemClickListener.onItemClick(view, p, (AudienceEntity) getItem(p));
                }
            }
        }
    }
}
