package app.cookie;

import app.buffer.BillingBridge;

import java.io.Serializable;
import java.util.ArrayList;

public final class ConnectionInfo implements Serializable {
   public long timestamp;

   public String name;
   public String scheme;
   public String path;
   public int port;
   public int version;
   public String comment;
   public String domain;
   public String protocol;
   public String note;

   public ArrayList<CookieEntry> entries;

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(BillingBridge.decodeString("", ""));
      sb.append(0L);
      sb.append(BillingBridge.decodeString("", ""));
      text.StringBuilders.appendQuoted(sb, name, '\'', "", "");
      text.StringBuilders.appendQuoted(sb, scheme, '\'', "", "");
      text.StringBuilders.appendQuoted(sb, path, '\'', "", "");
      sb.append(port);
      sb.append(BillingBridge.decodeString("", ""));
      sb.append(version);
      sb.append(BillingBridge.decodeString("", ""));
      sb.append(0L);
      sb.append(BillingBridge.decodeString("", ""));
      sb.append("null");
      sb.append('\'');
      sb.append(BillingBridge.decodeString("", ""));
      sb.append(comment);
      sb.append('\'');
      sb.append(BillingBridge.decodeString("", ""));
      sb.append("null");
      sb.append('\'');
      sb.append(BillingBridge.decodeString("", ""));
      text.StringBuilders.appendQuoted(sb, domain, '\'', "", "");
      text.StringBuilders.appendQuoted(sb, protocol, '\'', "", "");
      sb.append(note);
      sb.append('\'');
      sb.append(BillingBridge.decodeString("", ""));
      sb.append("null");
      sb.append('\'');
      sb.append(BillingBridge.decodeString("", ""));
      sb.append(0);
      sb.append(BillingBridge.decodeString("", ""));
      sb.append(timestamp);
      sb.append(BillingBridge.decodeString("", ""));
      sb.append(entries);
      sb.append('}');
      return sb.toString();
   }
}
