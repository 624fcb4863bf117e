/*
 * Renders the room's controllers in a RecyclerView. Each row shows a circular avatar loaded from a
 * small-size image URL, the username, a cancel button, and a marker that is visible only when the
 * controller is not in the room. The list is supplied through setControllers and read again on
 * every bind. Tapping a row's cancel button passes that row's info and position to the listener
 * set with setOnRemoveListener. Callers must call notifyDataSetChanged themselves after changing
 * the list.
 */
package com.fenmenix.myvideo.live.controller;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.ImageUrls;
import com.fenmenix.myvideo.util.glide.ImageLoader;

import java.util.List;

/**
 *场控列表adapter
 */

public class RoomControllerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<RoomControllerInfo> controllers;
    private OnRemoveClickListener removeListener;

    public RoomControllerListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null or empty list is ignored and the previous list is kept, so the adapter cannot be
     * emptied through this method. The list is held by reference, so a caller that removes items
     * from the same list sees the change after notifyDataSetChanged.
     */
    public void setControllers(List<RoomControllerInfo> controllers) {
        if (controllers != null && controllers.size() > 0) {
            this.controllers = controllers;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.controller_list_item_view, parent, false);
        return new ControllerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into the current list; getItemCount keeps it in range.
        RoomControllerInfo controller = controllers.get(position);
        ControllerViewHolder controllerViewHolder = (ControllerViewHolder) holder;
        String picUrl = ImageUrls.buildImageUrl(controller.getPic(), ImageUrls.ImageSize.SMALL);
        // The avatar is sized to 40 dp converted to pixels, and the default photo serves as both
        // the placeholder and the error image.
        ImageLoader.loadCircleImage(mContext,picUrl, CommonUtils.dp2pxSigned(mContext,40.0F),controllerViewHolder.headImage,R.mipmap.photo_default,R.mipmap.photo_default);
        controllerViewHolder.nameView.setText(controller.getUsername());
        // A fresh listener is made on every bind and captures the position at bind time; the
        // position is not read again when the click happens.
        controllerViewHolder.cancelButton.setOnClickListener(new ControllerClickListener(controller, position));
        // Both branches set the visibility because recycled holders keep whatever state the
        // previous row gave them.
        if (controller.inRoom) {
            controllerViewHolder.notInRoomView.setVisibility(View.GONE);
        } else {
            controllerViewHolder.notInRoomView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // This is zero until a non-empty list has been set.
        return controllers == null ? 0 : controllers.size();
    }

    public void setOnRemoveListener(OnRemoveClickListener listener) {
        this.removeListener = listener;
    }

    class ControllerClickListener implements View.OnClickListener {
        private RoomControllerInfo controllerInfo;
        private int mPosition;

        public ControllerClickListener(RoomControllerInfo info, int position) {
            this.controllerInfo = info;
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Only the cancel button's id is handled. With no remove listener registered, the
            // click does nothing.
            switch (v.getId()) {
                case R.id.cancel_controller_bt:
                    //remove controller
                    if (removeListener != null) {
                        removeListener.onRemoveClick(controllerInfo, mPosition);
                    }
                    break;
            }
        }
    }

    /**
     * Looks up the row's child views once, so that binds can reuse them.
     */
    class ControllerViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nameView;
        TextView cancelButton;
        ImageView notInRoomView;

        public ControllerViewHolder(View itemView) {
            super(itemView);
            headImage = (ImageView) itemView.findViewById(R.id.controller_head_im);
            notInRoomView = (ImageView) itemView.findViewById(R.id.not_in_room_view);
            nameView = (TextView) itemView.findViewById(R.id.controller_name);
            cancelButton = (TextView) itemView.findViewById(R.id.cancel_controller_bt);
        }
    }

    //callbacks
    public interface OnRemoveClickListener {
        /**
         * Receives the row's controller info and the position it was bound at.
         */
        void onRemoveClick(RoomControllerInfo controller, int position);
    }
}
