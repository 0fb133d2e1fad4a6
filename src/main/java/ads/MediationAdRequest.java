package ads;

/** An ad request handed to a mediation adapter. */
public interface MediationAdRequest {
}
