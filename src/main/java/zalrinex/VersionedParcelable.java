package zalrinex;

public interface VersionedParcelable {
}
