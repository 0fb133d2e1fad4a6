package ratebuilder;

/** Told the rating the user gave in the rate dialog. */
public interface DialogCallback {
    void onRatingSelected(int rating);
}
