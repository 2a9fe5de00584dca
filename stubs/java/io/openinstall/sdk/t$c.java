// Stand-in for the OpenInstall SDK's client of the Google Play services advertising id service
// (io.openinstall.sdk.t$c, OpenInstall jar, not served by Maven Central). It speaks that service's
// binder interface: call 1 gives the id, call 2 whether ad tracking is limited.
package io.openinstall.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class t$c {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final IBinder remote;

    public t$c(IBinder remote) {
        this.remote = remote;
    }

    public String a() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            this.remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public boolean a(boolean defaultValue) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(defaultValue ? 1 : 0);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
