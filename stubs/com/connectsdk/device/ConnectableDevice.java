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

    // ---- media capabilities (part 05): the stand-in TV's /media endpoints ----
    private com.connectsdk.service.TvMediaService mediaService;

    /** Where the TV answers media commands (http://host:port); set when the device is connected. */
    public void setMediaBaseUrl(String baseUrl) {
        mediaService = baseUrl == null ? null : new com.connectsdk.service.TvMediaService(baseUrl);
    }

    /** MediaPlayer, MediaControl or VolumeControl of this device, or null when it has none. */
    public <T> T getCapability(Class<T> capability) {
        return capability.isInstance(mediaService) ? capability.cast(mediaService) : null;
    }
    // ---- end of media capabilities ----
}
