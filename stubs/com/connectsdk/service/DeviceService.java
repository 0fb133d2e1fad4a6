// Connect SDK replacement (the SDK is not served): a service a TV offers; here only the kinds of pairing it may ask for.
package com.connectsdk.service;

public class DeviceService {
    public enum PairingType {
        NONE
    }
}
