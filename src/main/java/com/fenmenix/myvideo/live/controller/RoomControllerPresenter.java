/*
 * Reacts to sink events to show and maintain a bottom dialog that lists the room's controllers. It
 * keeps the PullParams from the countdown event for its room id. A non-empty list result opens or
 * updates the dialog; an empty or failed result shows a toast. When a removal succeeds, the entry
 * is dropped from the dialog and a list refresh is requested. The dialog's cancel button sends a
 * remove request, with uid and room id, back through the sink; once the last entry is gone it
 * reports status false and closes. The listeners take effect only once createEventListeners has
 * registered them.
 */
package com.fenmenix.myvideo.live.controller;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fenmenix.myvideo.R;
import com.fenmenix.myvideo.live.component.BaseUiPresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.EventSink;
import com.fenmenix.myvideo.live.pull.data.PullParams;
import com.fenmenix.myvideo.util.CommonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *场控逻辑
 */

public class RoomControllerPresenter extends BaseUiPresenter {

    private Context mContext;
    /**
     * Created lazily on the first non-empty list result and reused after that.
     */
    private ControllerListDialog dialog;
    /**
     * 直播参数bean
     **/
    private PullParams pullParams;

    public RoomControllerPresenter(EventSink eventSink, Context context) {
        super(eventSink);
        this.mContext = context;
    }

    //event listeners


    private final EventListener startCountDownListener = new EventListener() {
        @Override
        public void onEvent(String event, Object extra) {
            if ("Start_Count_Down_Anim".equals(event)) {
                // Stays null until the countdown event arrives. Until then, remove requests carry
                // no roomId and the refresh after a removal is skipped.
                pullParams = (PullParams) extra;
            }
        }
    };

    private final EventListener controllerListListener = new EventListener() {
        @Override
        public void onEvent(String event, Object extra) {
            if ("get_controller_list_result".equals(event)) {
                // Unchecked cast; the requester sends the response's list here, and that list can
                // be null.
                List<RoomControllerInfo> controllers = (List<RoomControllerInfo>) extra;
                if (controllers != null && controllers.size() > 0) {
                    showControllerDialog(controllers);
                    // Tells the view that the room now has controllers.
                    eventSink.sendToView("update_controller_status",true);
                }else{
                    // The hint toast appears when no dialog exists yet or when the dialog holds no
                    // entries, for example after all of its entries were removed.
                    if((dialog==null)||(dialog!= null && (dialog.getControllers()==null||(dialog.getControllers().size()<=0)))){
                        CommonUtils.showThrottledToast(mContext, "点击用户头像设置场控");
                    }

                }
            }
        }
    };

    private final EventListener controllerListFailListener = new EventListener() {
        @Override
        public void onEvent(String event, Object extra) {
            if ("get_controller_list_fail".equals(event)) {
                // The extra is the message string chosen by the requester, either the server
                // message or a timeout notice.
                CommonUtils.showThrottledToast(mContext, (String) extra);
            }
        }
    };

    private final EventListener removeSuccessListener = new EventListener() {
        @Override
        public void onEvent(String event, Object extra) {
            if ("remove_controller_success".equals(event)) {
                String controllerId = (String) extra;
                // The local removal is applied only while the dialog is showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.removeController(controllerId);
                }

                if (pullParams != null) {
                    // The refresh lets the requester report status false when the server's list
                    // comes back empty.
                    eventSink.sendToPresenter("refresh_controller_list",pullParams.getRoomId());
                }

            }
        }
    };

    //methods
    private void showControllerDialog(List<RoomControllerInfo> controllers) {
        if (dialog == null) {
            dialog = new ControllerListDialog(mContext);
        }

        // Showing first means init has already laid out the window before the list is pushed in.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Empty lists are ignored by updateControllers, so the entries shown before stay visible.
        dialog.updateControllers(controllers);
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Starts from the base class's map so that its listeners stay registered.
        Map<String, EventListener> eventListeners = super.createEventListeners();
        eventListeners.put("get_controller_list_result", controllerListListener);
        eventListeners.put("get_controller_list_fail", controllerListFailListener);
        eventListeners.put("Start_Count_Down_Anim", startCountDownListener);
        eventListeners.put("remove_controller_success", removeSuccessListener);
        return eventListeners;
    }

    //取消场控
    class ControllerListDialog extends Dialog implements View.OnClickListener, RoomControllerListAdapter.OnRemoveClickListener {

        private ImageView closeButton;
        private RecyclerView recyclerView;
        private RoomControllerListAdapter adapter;
        /**
         * This is the same list object the event delivered, and removeController changes it in
         * place.
         */
        private List<RoomControllerInfo> controllers;


        public ControllerListDialog(Context context) {
            this(context, 0);
        }

        /**
         * The delegated constructor runs init before this field is set, so a list passed here does
         * not reach the adapter until updateControllers is called.
         */
        public ControllerListDialog(Context context, List<RoomControllerInfo> controllers) {
            this(context, 0);
            this.controllers = controllers;
        }

        public ControllerListDialog(Context context, int themeResId) {
            // The theme argument is not used; the dialog style is fixed.
            super(context, R.style.MyDialogStyleBottom);
            init();
        }

        public void updateControllers(List<RoomControllerInfo> controllers) {
            if (controllers != null && controllers.size() > 0) {
                this.controllers = controllers;
                if (adapter != null) {
                    adapter.setControllers(this.controllers);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        public List<RoomControllerInfo> getControllers() {
            return controllers;
        }

        private void init() {

            // Lays out the window at full width, 260 dp tall, and anchored to the bottom of the
            // screen.
            Window win = this.getWindow();
            win.setContentView(R.layout.controller_list_dialog_view);
            WindowManager.LayoutParams lps = win.getAttributes();
            lps.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lps.height = CommonUtils.dp2pxSigned(getContext(), 260.0F);
            lps.gravity = Gravity.BOTTOM;
            win.setAttributes(lps);

            initViews();
            // The adapter gets the presenter's context, not the dialog's context.
            adapter = new RoomControllerListAdapter(mContext);
            adapter.setOnRemoveListener(this);
            if (controllers != null) {
                adapter.setControllers(controllers);
            }

            recyclerView.setAdapter(adapter);

        }

        private void initViews() {
            closeButton = (ImageView) findViewById(R.id.dialog_close_bt);
            recyclerView = (RecyclerView) findViewById(R.id.controller_listview);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            closeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_close_bt:
                    dismiss();
                    break;
            }
        }

        /**
         * Removes the entry whose id equals uid. The loop scans the whole list and keeps the last
         * match, so if two entries share the id, the later one is removed. A null uid matches
         * nothing. When the removal empties the list, the view is told status false and the dialog
         * closes.
         */
        public void removeController(String uid) {

            if (controllers != null && controllers.size() > 0) {
                RoomControllerInfo target = null;
                for (int i = 0, len = controllers.size(); i < len; i++) {
                    target = (uid != null && uid.equals(controllers.get(i).getId())) ? controllers.get(i) : target;
                }

                if (target != null) {
                    // Removal is by object, so the entry matched above is the one that is removed.
                    controllers.remove(target);
                    adapter.setControllers(controllers);
                    adapter.notifyDataSetChanged();
                    if (controllers.size() == 0) {
                        eventSink.sendToView("update_controller_status",false);
                        dismiss();
                    }
                }
            }
        }

        /**
         * Builds a JSON string such as {"uid":..., "roomId":...}. The roomId key is left out when
         * no PullParams has been received. The row is not removed here; it disappears only when
         * remove_controller_success comes back through removeSuccessListener.
         */
        @Override
        public void onRemoveClick(RoomControllerInfo controller, int position) {
            JSONObject object = new JSONObject();
            try {
                object.put("uid", controller.getId());
                if(pullParams!=null){
                    object.put("roomId",pullParams.getRoomId());
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            eventSink.sendToPresenter("remove_controller_function", object.toString());
        }
    }
}
