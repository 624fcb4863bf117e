/*
 * Six callbacks report connection state, incoming messages, errors and events. The abstract Stub
 * makes each implementation its own Binder under the ImCallback descriptor, so it can be handed
 * over as an IBinder.
 */
package com.fenmenix.myvideo;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Results from ImBridgeService back to ChatRoomImClient, registered through
 * ImBridge.registerCallback; messages travel as RoomMessage JSON.
 */
public interface ImCallback extends IInterface {
    void onStatusChanged(int errCode) throws RemoteException;

    void onDisconnected() throws RemoteException;

    void onMessage(String message) throws RemoteException;

    void onError(String message) throws RemoteException;

    void onEvent(String message, int status) throws RemoteException;

    void onConnected() throws RemoteException;

    abstract class Stub extends Binder implements ImCallback {
        private static final String DESCRIPTOR = "com.fenmenix.myvideo.ImCallback";

        /**
         * Registers this object as the local interface for DESCRIPTOR, so queryLocalInterface with
         * that descriptor on this binder returns the object itself.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            // The binder and the callback are one object.
            return this;
        }
    }
}
