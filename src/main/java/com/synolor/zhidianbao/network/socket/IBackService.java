/*
 * An Android Binder interface with a single call, sendMessage(msg, type), that returns a boolean.
 * The service side extends Stub, which unpacks incoming transactions and calls its own
 * sendMessage. Callers get an instance from asInterface: either the local Stub itself, or a Proxy
 * that packs the interface token, the string and the int into a Parcel, sends transaction code 1,
 * and reads an int back as the result. Proxy.sendMessage and Stub.onTransact must write and read
 * the arguments in the same order, string first and then int.
 */
package com.synolor.zhidianbao.network.socket;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBackService extends IInterface {
    boolean sendMessage(String msg, int type) throws RemoteException;

    abstract class Stub extends Binder implements IBackService {
        private static final String DESCRIPTOR = "com.synolor.zhidianbao.network.socket.IBackService";
        static final int TRANSACTION_sendMessage = 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IBackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder lives in this process, queryLocalInterface returns the Stub itself,
            // so calls skip Parcel marshalling; any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IBackService) {
                return (IBackService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_sendMessage:
                    // This checks the token that Proxy wrote with writeInterfaceToken before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = sendMessage(data.readString(), data.readInt());
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, and the Proxy reads any nonzero value
                    // as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
            }
            // Binder's default handling covers any other transaction code.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IBackService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public boolean sendMessage(String msg, int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(msg);
                    data.writeInt(type);
                    mRemote.transact(Stub.TRANSACTION_sendMessage, data, reply, 0);
                    // This rethrows an exception the remote side recorded with writeNoException's
                    // counterpart; if none was recorded, the reply holds the result int.
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    // The finally block recycles both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
