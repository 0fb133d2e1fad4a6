package rewards

/** A reward: how much of what. */
interface RewardInfo {
    fun getAmount(): Int

    fun getType(): String?
}
