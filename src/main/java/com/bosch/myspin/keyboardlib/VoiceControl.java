/*
 * Connects this app to a voice control service over Android Binder IPC. Callers get a VoiceControl
 * from Stub.asInterface, which hands back either a local implementation or a Proxy. The Proxy
 * packs each call into a Parcel under a fixed transaction code (setLevel 1, isActive 2, setMode 3,
 * registerCallback 4) and sends it to the remote binder. On the receiving side, Stub.onTransact
 * reads the same codes and arguments back and calls the abstract methods. Proxy and onTransact
 * must keep the same codes, the same descriptor string and the same argument order, or calls reach
 * the wrong method or fail the interface check.
 */
package com.bosch.myspin.keyboardlib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface definition for a callback to be invoked to communicate with the voice control service.
 */
public interface VoiceControl extends IInterface {

    /**
     * Sends the given level to the voice control service.
     * @param level level
     * @throws RemoteException if the remote call has failed
     */
    void setLevel(final int level) throws RemoteException;

    /**
     * Queries the active state from the voice control service.
     * @return {@code true} if active
     * @throws RemoteException if the remote call has failed
     */
    boolean isActive() throws RemoteException;

    /**
     * Sends the given mode to the voice control service.
     * @param mode mode
     * @throws RemoteException if the remote call has failed
     */
    void setMode(int mode) throws RemoteException;

    /**
     * Registers the current app's callback with the voice control service.
     * @param callback callback
     * @throws RemoteException if registering the callback has failed
     */
    void registerCallback(IBinder callback) throws RemoteException;

    /**
     * Abstract stub for implementations to extend.
     */
    abstract class Stub extends Binder implements VoiceControl {

        /**
         * Returns null for a null binder. If the binder's local interface for the descriptor is
         * already a VoiceControl, that object is used as is; otherwise every call goes through a
         * new Proxy.
         */
        public static VoiceControl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
            if ((iin != null) && (iin instanceof VoiceControl)) {
                return (VoiceControl) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each numbered case checks the interface token, reads the arguments in the order the
            // Proxy wrote them and calls the matching method. It then writes the no-exception
            // header, followed by any result.
            switch (code) {
                // Answers the standard descriptor query that the framework sends to identify this
                // interface.
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
                    return true;
                case 1:
                    data.enforceInterface("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
                    setLevel(data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
                    boolean _result = isActive();
                    reply.writeNoException();
                    // The boolean is sent as an int, 1 or 0, and the Proxy reads any non-zero
                    // value as true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
                    setMode(data.readInt());
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
                    registerCallback(data.readStrongBinder());
                    reply.writeNoException();
                    return true;
            }
            // Codes other than 1 to 4 and the descriptor query are passed to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation that turns each method call into a transaction on the remote
         * binder.
         */
        static final class Proxy implements VoiceControl {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }
            @Override
            public final IBinder asBinder() {
                return remote;
            }

            @Override
            public final void setLevel(int level) throws RemoteException {
                // The two parcels come from the pool and are recycled in the finally block, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written before the arguments, because the receiving side
                    // checks it with enforceInterface before it reads anything.
                    _data.writeInterfaceToken("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
                    _data.writeInt(level);
                    // Flags 0 make this a blocking two-way call that waits for the reply parcel.
                    remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception recorded by the remote side, or does nothing after
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean isActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
                    remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
                    _data.writeInt(mode);
                    remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public final void registerCallback(IBinder callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.bosch.myspin.serversdk.voicecontrol.IVoiceControl");
                    // Passes the callback as a binder object, so the service can later call back
                    // into this app through it.
                    _data.writeStrongBinder(callback);
                    remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
