package com.alritra.component.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the Google advertising id straight from Google Play services' advertising id service,
 * without the Play services client library.
 */
public class AdvertisingIdClient {

    private static final String ACTION_START = "com.google.android.gms.ads.identifier.service.START";
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    /** IAdvertisingIdService.getId() */
    private static final int TRANSACTION_GET_ID = IBinder.FIRST_CALL_TRANSACTION;
    /**
     * How long getGoogleAdId waits for onServiceConnected after bindService has returned true.
     */
    private static final long BIND_TIMEOUT_SECONDS = 10;

    private AdvertisingIdClient() {
    }

    /**
     * Binds to the service, waits for its binder and asks it for the id. Blocks, so it must not be
     * called on the main thread.
     *
     * @throws IllegalStateException when called on the main thread
     * @throws IOException when the service cannot be bound or does not connect in time
     */
    public static String getGoogleAdId(Context context) throws Exception {
        // The poll below blocks, and ServiceConnection callbacks are delivered on the main thread.
        // Waiting there would never receive the binder and would always time out.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }

        // With capacity 1, only the first binder is kept. A later onServiceConnected, for example
        // after a reconnect, is dropped by offer rather than blocking the main thread.
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        Intent intent = new Intent(ACTION_START);
        // setPackage makes the intent explicit, so only Play services can be bound.
        intent.setPackage(GMS_PACKAGE);
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new IOException("Google Play services advertising id service is not available");
            }
            IBinder binder = binders.poll(BIND_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (binder == null) {
                throw new IOException("Timed out waiting for the advertising id service");
            }
            return readId(binder);
        } finally {
            // Unbinding runs on every path, including a timeout and a transact that throws.
            try {
                context.unbindService(connection);
            } catch (IllegalArgumentException e) {
                // The connection was never registered.
            }
        }
    }

    /**
     * Calls getId() by hand. The interface token must match DESCRIPTOR for the service to accept
     * the call. readException rethrows any exception the service wrote ahead of the string result.
     */
    private static String readId(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(TRANSACTION_GET_ID, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
