package protocol;

/**
 * Header of a struct; only its name is carried.
 */
public final class Struct {
    public final String name;

    public Struct(String name) {
        this.name = name;
    }
}
