package ratebuilder;

/** How the rate dialog behaves: touch outside, star order, what five stars do. */
public final class DialogConfig {
    public boolean cancelOnTouchOutside;
    /** The layout runs right to left. */
    public boolean rtl;
    /** Stars stay left to right even in a right-to-left layout. */
    public boolean forceLtr;
    public boolean reverseStars;
    public boolean keepStarOrder;
    /** Five stars open the store at once, without the dialog's button. */
    public boolean launchOnFiveStars;
}
