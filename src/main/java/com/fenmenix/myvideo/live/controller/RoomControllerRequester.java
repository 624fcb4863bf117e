/*
 * Carries out the room-controller network calls in response to presenter events: fetching the
 * list, refreshing it, adding a controller and removing one. Each handler builds a parameter map
 * and subscribes to the matching ApiClient2 call. It then turns result codes and errors into view
 * events such as get_controller_list_result, set_controller_success or remove_controller_fail. Set
 * and remove take a JSON string with uid and roomId; list and refresh take the room id as a plain
 * string. The four Subscription fields hold the latest request of each kind so that onDestroy can
 * unsubscribe them.
 */
package com.fenmenix.myvideo.live.controller;

import com.fenmenix.myvideo.entity.NewBaseResult;
import com.fenmenix.myvideo.live.component.BasePresenter;
import com.fenmenix.myvideo.live.component.EventListener;
import com.fenmenix.myvideo.live.component.LiveRoomView;
import com.fenmenix.myvideo.util.CommonUtils;
import com.fenmenix.myvideo.util.api.ApiClient2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;

/**
 *场控请求
 */

@SuppressWarnings("unchecked")
public class RoomControllerRequester extends BasePresenter {

    private static final String TAG="rcp";
    /**
     * Each field is overwritten by the next request of its kind, so onDestroy unsubscribes only
     * the latest one.
     */
    private Subscription listRequest;
    private Subscription setFunctionRequest;
    private Subscription removeFunctionRequest;
    private Subscription refreshRequest;

    public RoomControllerRequester(LiveRoomView view) {
        super(view);
    }

    @Override
    public Map<String, EventListener> createEventListeners() {
        // Adds to the base class's map so that its listeners stay registered.
        Map<String, EventListener> map = super.createEventListeners();
        map.put("request_controller_list", requestListListener);
        map.put("set_controller_function", setFunctionListener);
        map.put("remove_controller_function", removeFunctionListener);
        map.put("refresh_controller_list", refreshListListener);
        return map;
    }

    //event listeners
    private final EventListener requestListListener = new EventListener() {
        @Override
        public void onEvent(String event, Object extra) {
            if ("request_controller_list".equals(event)) {

                Map<String, String> params = new HashMap<>();
                // The extra must be a String, or the cast throws.
                String roomId=(String)extra;
                params.put("roomId",roomId);

                CommonUtils.logError(TAG,"request controller list param roomId: "+extra);
                listRequest = ApiClient2.getRoomControlList(params).subscribe(new Action1<NewBaseResult<RoomControllerListResult>>() {
                    @Override
                    public void call(NewBaseResult<RoomControllerListResult> result) {
                        CommonUtils.logError(TAG,"controllerList-code: "+result.code);
                        // "1000" means success, and the response's list is forwarded even when it
                        // is null. "4008" forwards the server message as a failure. Any other code
                        // sends no event at all.
                        if("1000".equals(result.code)){
                            RoomControllerListResult res=result.result;
                            if (res!= null) {
                                view.sendToView("get_controller_list_result", res.getRoomControls());
                            }
                        }else if("4008".equals(result.code)){
                            view.sendToView("get_controller_list_fail",result.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtils.logError(TAG,"get controller excption msg: "+ throwable.getMessage());
                        // A timeout gets a fixed retry message. Any other error passes on the
                        // throwable's message, which can be null.
                        if(throwable instanceof TimeoutException){
                            view.sendToView("get_controller_list_fail", "请求超时，请重试。");
                        }else{
                            view.sendToView("get_controller_list_fail", throwable.getMessage());
                        }
                    }
                });
            }
        }
    };

    //刷新场控列表
    private final EventListener refreshListListener = new EventListener() {
        @Override
        public void onEvent(String event, Object extra) {
            if ("refresh_controller_list".equals(event)) {

                Map<String, String> params = new HashMap<>();
                String roomId=(String)extra;
                params.put("roomId",roomId);

                CommonUtils.logError(TAG,"refresh controller list param roomId: "+extra);
                // Unlike the request above, this refresh never sends the list to the view. It only
                // reports status false when the list comes back missing or empty.
                refreshRequest = ApiClient2.getRoomControlList(params).subscribe(new Action1<NewBaseResult<RoomControllerListResult>>() {
                    @Override
                    public void call(NewBaseResult<RoomControllerListResult> result) {
                        CommonUtils.logError(TAG,"controllerList-code: "+result.code);
                        if("1000".equals(result.code)){
                            RoomControllerListResult res=result.result;
                            // A null result, a null list or a list of size 0 all count as "no
                            // controllers".
                            if (res == null || res.getRoomControls() == null || res.getRoomControls().size() == 0) {
                                view.sendToView("update_controller_status", false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
            }
        }
    };

    private final EventListener setFunctionListener = new EventListener() {
        @Override
        public void onEvent(String event, Object extra) {
            if ("set_controller_function".equals(event)){
                Map<String, String> params = new HashMap<>();
                try {
                    // If the JSON cannot be parsed, the error is printed and the request is still
                    // sent with an empty parameter map. A key missing from valid JSON is read by
                    // optString as an empty string.
                    JSONObject object = new JSONObject((String)extra);
                    params.put("userId", object.optString("uid"));
                    params.put("roomId",object.optString("roomId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                setFunctionRequest = ApiClient2.saveRoomControl(params).subscribe(new Action1<NewBaseResult>() {
                    @Override
                    public void call(NewBaseResult result) {
                        CommonUtils.logError(TAG,"set controller result code: "+result.code);
                        if("1000".equals(result.code)){
                            // On success the view gets the added uid first, then status true.
                            view.sendToView("set_controller_success", params.get("userId"));
                            view.sendToView("update_controller_status", true);

                        }else{
                            view.sendToView("set_controller_fail",result.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtils.logError(TAG,"set controller exception msg: "+ throwable.getMessage());
                        if(throwable instanceof TimeoutException){
                            view.sendToView("set_controller_fail", "请求超时，请重试。");
                        }else{
                            // Errors other than timeouts get a generic failure message, not the
                            // throwable's own message.
                            view.sendToView("set_controller_fail","设置失败。");
                        }
                    }
                });
            }
        }
    };

    private final EventListener removeFunctionListener = new EventListener() {
        @Override
        public void onEvent(String event, Object extra) {
            if ("remove_controller_function".equals(event)){
                Map<String, String> params = new HashMap<>();
                try {
                    JSONObject object = new JSONObject((String)extra);
                    params.put("userId", object.optString("uid"));
                    params.put("roomId",object.optString("roomId"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                removeFunctionRequest = ApiClient2.removeRoomControl(params).subscribe(new Action1<NewBaseResult>() {
                    @Override
                    public void call(NewBaseResult result) {
                        CommonUtils.logError(TAG,"remove controller result code: "+result.code);
                        if("1000".equals(result.code)){
                            // The removed uid goes back to the presenter, which drops that row
                            // from the dialog and requests a refresh.
                            view.sendToView("remove_controller_success", params.get("userId"));


                        }else{
                            view.sendToView("remove_controller_fail",result.getMsg());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        CommonUtils.logError(TAG,"remove controller exception msg: "+ throwable.getMessage());
                        // Only timeouts reach the view; other exceptions are only logged.
                        if(throwable instanceof TimeoutException){
                            view.sendToView("remove_controller_fail", "请求超时，请重试。");
                        }
                    }
                });
            }
        }
    };






    //methods

    @Override
    public void onChatRoomConnected() {

    }

    @Override
    public void onChatRoomDisconnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes any pending request so that its callbacks no longer send events to the view
        // after destruction.
        if(listRequest!=null){
            listRequest.unsubscribe();
        }

        if(setFunctionRequest!=null){
            setFunctionRequest.unsubscribe();
        }

        if(removeFunctionRequest!=null){
            removeFunctionRequest.unsubscribe();
        }

        if(refreshRequest!=null){
            refreshRequest.unsubscribe();
        }

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


}
