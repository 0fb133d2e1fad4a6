/*
 * Creates one DataWriter and one DataReader from the Android context, the reader with an empty
 * listener, and returns them from getWriter and getReader. AndroidPlatform builds it only after
 * the local descriptor has its info set, then registers it under three service keys and
 * initializes the writer.
 */
package app.api2;

import android.content.Context;
import android.os.Build;

import app.platform.ConfigProvider;

import discovery.rpc.DeviceDescriptor;

import services.DataReader;
import services.DataWriter;

public final class DeviceServices implements DeviceServiceProvider, ConfigProvider {
    public final DataWriter discovery;
    public final DataReader transport;

    public DeviceServices(Context context, DeviceDescriptor myDescriptor) {
        discovery = new DataWriter(context);
        transport = new DataReader(context, new DataReader.Listener() {
		});

        String deviceType = myDescriptor.info.deviceType;
        String ModelNumber = Build.MODEL;
        String SerialNumber = Build.SERIAL;
        if(SerialNumber!=null && SerialNumber.length()>4){
            SerialNumber.substring(SerialNumber.length() - 4);
        }
    }

    @Override
    public final DataWriter getWriter() {
        return discovery;
    }

    @Override
    public final DataReader getReader() {
        return transport;
    }
}
