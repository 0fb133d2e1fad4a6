package zalrinex;

public final class ParcelUtils {}
