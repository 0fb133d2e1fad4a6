/*
 * Holds four independent mutable boolean fields that default to false.
 */
package app.sellero;

/**
 * Generic boolean flags.
 */
public final class StateFlags {

    public boolean enabled;
    public boolean active;
    public boolean hasTTS;
    public boolean closeRequested;
}
