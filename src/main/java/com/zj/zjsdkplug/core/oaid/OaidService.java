package com.zj.zjsdkplug.core.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Asks a vendor's id service for the OAID: binds it, calls one method of its interface (by its
 * descriptor and transaction code) and reads the string it answers. Null when the service is not
 * on the device, does not answer in time or fails. Runs off the main thread.
 */
final class OaidService {
    static final long BIND_TIMEOUT_MS = 3000;

    private OaidService() {
    }

    /** Calls a no-argument method; before the call, extra arguments may be written by the writer. */
    static String call(Context context, Intent intent, String descriptor, int code, ArgsWriter writer) {
        if (context == null) {
            return null;
        }
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound = false;
        try {
            bound = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
            if (!bound) {
                return null;
            }
            IBinder binder = queue.poll(BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
            if (binder == null) {
                return null;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(descriptor);
                if (writer != null) {
                    writer.write(data);
                }
                binder.transact(code, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable t) {
            return null;
        } finally {
            if (bound) {
                try {
                    context.unbindService(conn);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    interface ArgsWriter {
        void write(Parcel data);
    }
}
