package adtypes;

/** An error that an ad network reports to a listener. */
public class AdError {
}
