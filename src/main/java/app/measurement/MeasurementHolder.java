/*
 * Holds one reference, fixed at construction and never reassigned.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzef;

public final class MeasurementHolder {
    public final zzef value;

    public MeasurementHolder(zzef value) {
        this.value = value;
    }
}
