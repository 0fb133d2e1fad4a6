package service;

/**
 * A service this device offers over mDNS: its type name and the instance name it points to.
 */
public final class ServiceEntry {
    public final String name;
    public final String data;

    public ServiceEntry(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public final String getName() {
        return name;
    }

    public final String getData() {
        return data;
    }
}
