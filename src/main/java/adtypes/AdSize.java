package adtypes;

/** The size of a banner ad. */
public class AdSize {
}
