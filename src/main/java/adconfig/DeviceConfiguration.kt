package adconfig

/** The ad request configuration: the devices that get test ads, and the kind of configuration. */
class DeviceConfiguration(val testDeviceIds: List<String?>, val kind: Int)
