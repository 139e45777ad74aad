/*
 * Stand-in for the SecretBuilders rewards SDK's GetRewardInfoResult (com.jalsaren.rewardapi):
 * the server's answer to Incentives.getRewardInfo.
 */
package com.jalsaren.rewardapi;

import java.util.Map;

public class GetRewardInfoResult {

	private final boolean available;
	private final String itemName;
	private final boolean gold;

	public GetRewardInfoResult(Map<String, Object> result) {
		available = Boolean.TRUE.equals(result.get("available"));
		itemName = (String) result.get("item_name");
		gold = Boolean.TRUE.equals(result.get("gold"));
	}

	public boolean isRewardAvailable() {
		return available;
	}

	public String getItemName() {
		return itemName;
	}

	public boolean isGold() {
		return gold;
	}
}
