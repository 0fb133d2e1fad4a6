/*
 * Carries a title, a URL and a live flag between Android components as a Parcelable, and is also
 * Serializable.
 */
package app.sellero;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class ParcelableItem implements Serializable, Parcelable {

    public String title, url;
    public boolean live;

    public static final Creator<ParcelableItem> CREATOR = new Creator<ParcelableItem>() {

        public ParcelableItem createFromParcel(Parcel parcel) {
            return new ParcelableItem(parcel);
        }

        public ParcelableItem[] newArray(int i) {
            return new ParcelableItem[i];
        }
    };

    public ParcelableItem() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in the exact order the Parcel constructor reads them back, with the
     * boolean sent as 1 or 0; reordering either side breaks the other.
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(url);
        parcel.writeInt(live ? 1 : 0);
    }

    public ParcelableItem(Parcel parcel) {
        title = parcel.readString();
        url = parcel.readString();
        live = parcel.readInt() == 1;
    }
}
