// Stand-in for a Play services measurement internal class (obfuscated, not served): no members.
package com.google.android.gms.internal.measurement;

public class zzef {
}
