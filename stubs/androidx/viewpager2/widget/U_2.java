// Stand-in for a ViewPager2 internal class (its obfuscated name in the app; the real one is package-private): no members.
package androidx.viewpager2.widget;

public class U_2 {
}
