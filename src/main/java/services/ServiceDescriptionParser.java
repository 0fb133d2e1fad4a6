/*
 * Walks an XML pull parser from its current event to the end of the document. It builds one
 * descriptor for each service or dialService element and fills in its id from the text of a sid
 * element. Each descriptor is stamped with the given package name and added to its list as soon as
 * its start tag is seen.
 */
package services;

import android.content.Context;

import app.buffer.BillingBridge;

import discovery.rpc.ServiceDescriptor;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the services an application hosts from its XML: each service element gives a service
 * (its sid element the service id), each dialService element a DIAL service.
 */
public final class ServiceDescriptionParser {
    public final Context context;
    public final BillingBridge bridge;
    public final List<ServiceDescriptor> services = new ArrayList<>();
    public final List<ServiceDescriptor> dialServices = new ArrayList<>();

    public ServiceDescriptionParser(Context context, BillingBridge bridge) {
        this.context = context;
        this.bridge = bridge;
    }

    public final void parse(XmlPullParser xml, String packageName) throws Exception {
        ServiceDescriptor current = null;
        // Holds the name of the latest start tag and is cleared at any end tag, so text counts
        // only directly inside a sid element. A later sid for the same service overwrites the
        // earlier one.
        String tag = null;
        for (int event = xml.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xml.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = xml.getName();
                if ("service".equals(tag) || "dialService".equals(tag)) {
                    current = new ServiceDescriptor();
                    current.address = packageName;
                    ("service".equals(tag) ? services : dialServices).add(current);
                }
            } else if (event == XmlPullParser.TEXT && current != null && "sid".equals(tag)) {
                current.serviceId = xml.getText().trim();
            } else if (event == XmlPullParser.END_TAG) {
                tag = null;
            }
        }
    }
}
