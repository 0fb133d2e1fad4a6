package reward;

/** The reward a user earned from a rewarded ad. */
public interface RewardItem {
}
