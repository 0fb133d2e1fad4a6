package ratelib;

/** Told which star (0 to 4) the rate dialog now stands at. */
public interface ListenerDialog {
    void onStarChanged(int index);
}
