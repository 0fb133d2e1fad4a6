package app.cookie;

import app.buffer.BillingBridge;

import app.core.ToStringHelper;

import java.io.Serializable;

public final class CookieEntry implements Serializable {
   public String name;
   public String value;

   public boolean httpOnly;
   public String path;
   public boolean secure;

   public final String label;


   public CookieEntry() {
      name = "";
      value = "";
      path = "";
      label = "";
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(BillingBridge.decodeString("", ""));
      text.StringBuilders.appendQuoted(sb, name, '\'', "", "");
      text.StringBuilders.appendQuoted(sb, value, '\'', "", "");
      sb.append(httpOnly);
      sb.append(BillingBridge.decodeString("", ""));
      text.StringBuilders.appendQuoted(sb, path, '\'', "", "");
      sb.append(secure);
      sb.append('\'');
      sb.append(BillingBridge.decodeString("", ""));
      return ToStringHelper.appendTwo(sb, label, "'}");
   }
}
