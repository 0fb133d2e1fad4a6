package discovery.rpc;

/**
 * The signed-in user's login, nickname and email.
 */
public final class DatabaseHelper {
    public String login;
    public String nickname;
    public String email;
}
