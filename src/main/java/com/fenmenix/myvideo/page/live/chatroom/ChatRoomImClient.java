/*
 * Binds to ImBridgeService and relays chat-room traffic between the app and that service over a
 * binder interface, turning each RoomMessage into JSON with Gson. enterRoom stores the message and
 * starts the bind. Once the service connects, the callback is registered, the room id is set and
 * the stored message is passed to connect, in that order. Events come back through the ImCallback
 * stub, which parses JSON into RoomMessage, forwards it to the single RoomEventListener and
 * updates the shared entered flag. The send methods make no remote call while imService is null,
 * and they only print a RemoteException.
 */
package com.fenmenix.myvideo.page.live.chatroom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenmenix.myvideo.ImBridge;
import com.fenmenix.myvideo.ImCallback;
import com.fenmenix.myvideo.im.RoomMessage;
import com.google.gson.Gson;

public class ChatRoomImClient {
    private Context mContext;
    private ImBridge imService;
    /**
     * Code put on each failure message built here: a bind failure, a RemoteException during
     * connect, a lost service, or a status change.
     */
    public static final int ERROR_CODE=512;
    private String roomId;
    /**
     * Set by enterRoom and read once the service connects, where it is serialised and handed to
     * connect.
     */
    private RoomMessage pendingMessage;
    private RoomEventListener messageListener;
    /**
     * True only between a successful bindService and unbindImService, so each bind is released at
     * most once.
     */
    private boolean bound;
    private boolean isAnchor;
    /**
     * Set by onConnected; cleared on a status change, on disconnect, on service loss and in
     * sendMessage. Callers read it through isEntered.
     */
    private boolean entered=false;

    private ServiceConnection mConnection=new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            imService=ImBridge.Stub.asInterface(service);
            try {
                // The callback is registered before connect so the client is already listening
                // when the service starts reporting.
                imService.registerCallback(enterListener);
                imService.setRoomId(roomId);
                String json=new Gson().toJson(pendingMessage);
                imService.connect(json);
            }catch (RemoteException re){
                if (messageListener!=null){
                    messageListener.onMessageReceived(new RoomMessage(ERROR_CODE,"0009"));
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a single error notice the listener is dropped, so later events need
            // setMessageListener again.
            imService=null;
            entered=false;
            if (messageListener!=null){
                messageListener.onMessageReceived(new RoomMessage(ERROR_CODE,"0009"));
                messageListener=null;
            }
        }
    };

    /**
     * Binder callbacks from the service; each one that forwards data parses the JSON string into a
     * RoomMessage.
     */
    private ImCallback enterListener=new ImCallback.Stub() {
        @Override
        public void onStatusChanged(int errCode) throws RemoteException {
            entered=false;
            if (messageListener!=null){
                messageListener.onMessageReceived(new RoomMessage(ERROR_CODE,"0009"));
            }
            Log.d("nim","onEnterRoomFail-"+"errCode:"+errCode);
        }
        @Override
        public void onDisconnected() throws RemoteException {
            entered=false;
            // Unbinding here is guarded by bound, so a later unbindImService from the caller does
            // nothing.
            unbindImService();
        }

        @Override
        public void onMessage(String message) throws RemoteException {
            // Parsing runs even when no listener is set; the result is then dropped.
            RoomMessage roomMessage=new Gson().fromJson(message,RoomMessage.class);
            if (messageListener!=null){
                messageListener.onMessageReceived(roomMessage);
            }
        }
        @Override
        public void onError(String message) throws RemoteException {
            if (messageListener!=null){
                RoomMessage roomMessage=new Gson().fromJson(message,RoomMessage.class);
                messageListener.onMessageReceived(roomMessage);
                messageListener.onMessageSent(roomMessage);
            }
        }
        @Override
        public void onEvent(String message,int status) throws RemoteException {
            if (messageListener!=null){
                // The status value is passed through unchanged alongside the parsed message.
                messageListener.onMessageWithCode(new Gson().fromJson(message,RoomMessage.class),status);
            }
        }

        @Override
        public void onConnected() throws RemoteException {
            // The listener gets a message with a fixed code string rather than a call to
            // onEnterSuccess.
            entered=true;
            if (messageListener!=null){
                messageListener.onMessageReceived(new RoomMessage("2001"));
            }
        }
    };

    /**
     * Nothing is bound here; enterRoom must be called to start the connection.
     */
    public ChatRoomImClient(Context context, String roomId, boolean isAnchor){
        mContext=context;
        this.roomId=roomId;
        this.isAnchor=isAnchor;
    }

    /**
     * Set the listener before calling this, or a bind failure is not reported to anyone.
     */
    public void enterRoom(RoomMessage content){
        pendingMessage=content;
        bindImService();
    }

    private void bindImService(){
        Intent intent=new Intent(mContext,ImBridgeService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; a false result means no
        // connection callback will follow.
        boolean result=mContext.bindService(intent,mConnection,Context.BIND_AUTO_CREATE);
        if (!result){
            if (messageListener!=null){
                messageListener.onMessageReceived(new RoomMessage(ERROR_CODE,"0009"));
            }
        }else {
            bound=true;
        }
    }

    public void sendMessage(RoomMessage content){
        try {
            if (imService!=null){
                // A null content is sent as an empty string instead of serialised JSON.
                String message="";
                if (content!=null){
                    message=new Gson().toJson(content);
                }
                if (entered){
                    imService.disconnect(message);
                    entered=false;
                }
            }
        }catch (RemoteException re){
            re.printStackTrace();
        }
    }

    public boolean isEntered(){
        return entered;
    }

    public void sendSystemMessage(RoomMessage content){
            String json=new Gson().toJson(content);
        try {
            if (imService!=null){
                imService.leaveRoom(json);
            }
        }catch (RemoteException re){
            re.printStackTrace();
        }
    }

    /**
     * Period and isLoop are passed to the service unchanged; scheduling happens on the service
     * side.
     */
    public void sendTimedMessage(RoomMessage content,long period,boolean isLoop){
        try {
            if (imService!=null){
                String json=new Gson().toJson(content);
                imService.sendTimedMessage(json,period,isLoop);
            }
        }catch (RemoteException re){
            re.printStackTrace();
        }
    }

    public void sendToReceiver(RoomMessage content, boolean isBlock){
        try {
            if (imService!=null){
                String json=new Gson().toJson(content);
                // content must be non-null, because its receiver id is read here.
                imService.updateUserState(isBlock,content.getRecieverId(),json);
            }
        }catch (RemoteException re){
            re.printStackTrace();
        }
    }

    public void sendMessageTo(RoomMessage content,String receiverId){
        try {
            if (imService!=null){
                String json=new Gson().toJson(content);
                imService.sendPrivateMessage(json,receiverId);
            }
        }catch (RemoteException re){
            re.printStackTrace();
        }
    }

    /**
     * Only one listener is held; a new one replaces the old, and null stops all forwarding.
     */
    public void setMessageListener(RoomEventListener listener){
        messageListener=listener;
    }

    /**
     * Does nothing when not bound. Clearing imService makes every send method skip its remote call
     * afterwards.
     */
    public void unbindImService(){
        if (bound){
            mContext.unbindService(mConnection);
            bound=false;
            imService=null;
        }
    }
}
