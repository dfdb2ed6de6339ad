/*
 * Maps each reward type to its string value; findRewardType scans the entries and returns null
 * when none matches.
 */
package com.zalrofen.models.rewards

enum class RewardType(val value: String) {
  DEFAULT(""),
  AMOUNT("dollar_amount"),
  PERCENTAGE("percentage");

  companion object {
    fun findRewardType(value: String): RewardType? {
      for (rewardType in RewardType.values()) {
        if (rewardType.value == value) return rewardType
      }
      return null
    }
  }
}
