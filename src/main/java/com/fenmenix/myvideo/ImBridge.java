package com.fenmenix.myvideo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Calls from ChatRoomImClient into ImBridgeService. The service runs in the app's own process, so
 * the binder handed to the client is the Stub itself and asInterface returns it as is.
 */
public interface ImBridge extends IInterface {
    void connect(String json) throws RemoteException;

    void disconnect(String ticket) throws RemoteException;

    void leaveRoom(String ticket) throws RemoteException;

    void sendTimedMessage(String ticket, long length, boolean immuable) throws RemoteException;

    void sendPrivateMessage(String roomMessageJson, String liveMessageJson) throws RemoteException;

    void updateUserState(boolean immuable, String token, String ticket) throws RemoteException;

    void registerCallback(ImCallback callback) throws RemoteException;

    void setRoomId(String id) throws RemoteException;

    abstract class Stub extends Binder implements ImBridge {
        private static final String DESCRIPTOR = "com.fenmenix.myvideo.ImBridge";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ImBridge asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ImBridge ? (ImBridge) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
