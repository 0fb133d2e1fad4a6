/*
 * Wraps a fixed integer code for each player state in a serializable object that reports the code
 * through getValue. Codes 0 to 7 are predefined, and any other integer can be wrapped.
 */
package media.player;

import java.io.Serializable;

public final class PlayerState implements options.OptionFlag, Serializable {
  public static final PlayerState PLAY_STATE = new PlayerState(0);
  public static final PlayerState PAUSED_STATE = new PlayerState(1);
  public static final PlayerState STOP_STATE = new PlayerState(2);
  public static final PlayerState FULL_STOP_STATE = new PlayerState(3);
  public static final PlayerState BUFFERING_STATE = new PlayerState(4);
  public static final PlayerState INIT_BUFFERING_STATE = new PlayerState(5);
  public static final PlayerState UNSUPPORTED_STATE = new PlayerState(6);
  public static final PlayerState NEW_STATE = new PlayerState(7);

  public final int value;

  /**
   * The constructor is public, and no equals method is defined, so an object built here is
   * distinct from the constant with the same code. Compare states by value, not by reference.
   */
  public PlayerState(int value) {
    this.value = value;
  }

  /**
   * Get the integer value of this state.
   */
  @Override
  public final int getValue() {
    return value;
  }
}
