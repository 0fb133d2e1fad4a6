// Connect SDK replacement (the SDK is not served): a TV found on the network, with what it told about itself.
package com.connectsdk.device;

public class ConnectableDevice {
    private String friendlyName;
    private String manufacturer;
    private String modelName;
    private String connectedServiceNames;

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /** The names of the services the device is connected through, comma separated. */
    public String getConnectedServiceNames() {
        return connectedServiceNames;
    }

    public void setConnectedServiceNames(String connectedServiceNames) {
        this.connectedServiceNames = connectedServiceNames;
    }
}
