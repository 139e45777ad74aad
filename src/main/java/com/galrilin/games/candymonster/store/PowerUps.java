/*
 * Builds the store's vertical list of rows and handles buying upgrades and characters.
 * createStoreItems creates rows 1 to STORE_ITEMS_COUNT: rows up to POWERUPSCount are upgrade rows
 * and later ones are character rows. It then sets the scroll limit Constants.mMaxY from the list's
 * total height. Each buy tap posts a task to the store activity's UI thread. That task checks
 * Constants.TOTALCANDY against a price read from string resources, deducts it, saves it through
 * StatsManager and shows a toast. Character rows swap their buy, select and selected buttons, and
 * picking one makes updateMonsterSelected put the select button back on every other bought
 * character row.
 */
package com.galrilin.games.candymonster.store;

import android.widget.Toast;

import com.galrilin.games.candymonster.R;
import com.galrilin.games.candymonster.assets.AssetsManager;
import com.galrilin.games.candymonster.base.F3BaseChangeableText;
import com.galrilin.games.candymonster.base.F3BaseEntity;
import com.galrilin.games.candymonster.base.F3BaseSprite;
import com.galrilin.games.candymonster.interfaces.IOnButtonPressed;
import com.galrilin.games.candymonster.managers.StatsManager;
import com.galrilin.games.candymonster.others.Constants;
import com.galrilin.games.candymonster.others.Enums;
import com.galrilin.games.candymonster.others.GameState;
import com.galrilin.games.candymonster.utilities.FlurryUtil;
import com.galrilin.games.candymonster.utilities.PositionUtil;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.entity.text.ChangeableText;

class PowerUps extends StoreItems {

	/**
	 * Rows in creation order, so row number n sits at index n - 1; updateMonsterSelected walks
	 * this list.
	 */
	ArrayList<StoreItem> allStoreItems;
	/**
	 * Number of the row whose buy tap is being handled, or -1 when none; the tap sets it and the
	 * posted task resets it.
	 */
	private int iItemClicked = -1;

	PowerUps(Scene mScene) {
		super(mScene);
	}

	@Override
	public void createStoreItems() {
		createAllStoreItems();
	}

	/**
	 * This method creates power ups items and displays them in a list
	 */
	private void createAllStoreItems() {
		allStoreItems = new ArrayList<StoreItem>();
		StoreItem lastStoreItem = null;
		StoreItem storeItem = null;
		// Each pass stacks a row 20 px below the previous one by adding its height to spriteY,
		// which starts at 110 in StoreItems. With three rows 100 px high, rows sit at 110, 230 and
		// 350, and spriteY ends at 470. mMaxY then becomes -(470 - CAMERA_HEIGHT) - 20, the lowest
		// Y the scene's scroll may reach.
		for (int count = 1; count <= Constants.STORE_ITEMS_COUNT; count++) {
			// ***** current item position
			if (lastStoreItem == null) {
				storeItem = (StoreItem) new StoreItem(getStoreItemType(count),
						count).attachSelf(this);
				// Only the first row is centred on the screen; lastStoreItem is set only here, so
				// every later row aligns to the right edge of this first row.
				storeItem.alignWithScreen(PositionUtil.CENTER_SCREEN_HORIZONTAL,
						0);
				// Y is set after the alignment call, so the row's vertical place comes from the
				// running spriteY.
				storeItem.setY(spriteY);
				// ***** remember last item
				lastStoreItem = storeItem;
			} else {
				storeItem = (StoreItem) new StoreItem(getStoreItemType(count),
						count).attachSelf(this);
				storeItem.alignWithSprite(PositionUtil.ALIGN_RIGHT, 0,
						lastStoreItem);
				storeItem.setY(spriteY);
			}
			// ***** calculate next position
			spriteY += 20 + storeItem.getHeight();
			allStoreItems.add(storeItem);
		}
		// Constants.mMaxY setting for controlling scrolling.
		Constants.mMaxY = -(spriteY - Constants.CAMERA_HEIGHT) - 20;
	}

	/**
	 * This method returns the type of Item
	 * 
	 * @param count
	 * @return
	 */
	private int getStoreItemType(int count) {
		// Row numbers above POWERUPSCount become characters; if POWERUPSCount were 4, row 5 would
		// be the first character row.
		if (count > Constants.POWERUPSCount)
			return Constants.STORE_ITEM_TYPE_CHARACTER;
		return Constants.STORE_ITEM_TYPE_POWERUP;
	}

	/**
	 * Called by onMonsterSelected after that row's choice is saved. Any bought character row whose
	 * name is not the saved selection gets its select button back; unbought rows are left alone.
	 */
	public void updateMonsterSelected() {
		for (StoreItem storeItem : allStoreItems) {
			if (storeItem.getType() == Constants.STORE_ITEM_TYPE_CHARACTER && storeItem.isMonsterBought()
					&& !storeItem.isMonsterSelected()) {
				storeItem.onMonsterUnselected();
			}
		}
	}

	/**
	 * This method logs event of Item click
	 * 
	 * @param key
	 */
	private void logFlurry(int key) {
		// Only logs when online. Keys 1 to 4 map to the four upgrade events, and any other number,
		// such as a character row, logs nothing.
		if (GameState.isOnline()) {
			switch (key) {
			case 1:
				FlurryUtil.logLifeButton();
				break;
			case 2:
				FlurryUtil.logMagnetButton();
				break;
			case 3:
				FlurryUtil.logRocketButton();
				break;
			case 4:
				FlurryUtil.logCandyMultiplierButton();
				break;
			}
		}
	}

	/**
	 * Does nothing; purchases go straight through the buy handlers.
	 */
	@Override
	public void showDialog(Integer iItemClicked) {
	}

	private void updateCandiesForCharacter(int itemIds,
			ChangeableText txtCandies, StoreItem storeItem) {
		// The price is 0 for an index that matches neither monster resource.
		int price = getMonsterPrice(itemIds);
		String message = getMonsterToastMessage(itemIds);
		String monsterName = getMonsterName(itemIds);
		// With 500 candy and a price of 300, 200 is saved, the monster is recorded as achieved by
		// name and onMonsterBought swaps the row's buttons.
		if (Constants.TOTALCANDY < price) {
			Toast.makeText(StoreState.storeActivity, R.string.noCandy,
					Toast.LENGTH_SHORT).show();
		} else {
			// **** Updating candy count
			Constants.TOTALCANDY -= price;
			StatsManager.saveCandyCount(Constants.TOTALCANDY);
			// ** Updated text
			txtCandies.setText("0");
			// ** Setting monster achieved
			StatsManager.saveMonsterAchieved(monsterName);
			Toast.makeText(StoreState.storeActivity, message,
					Toast.LENGTH_SHORT).show();
			storeItem.onMonsterBought();
		}
	}

	/**
	 * This method updates the Candy on item click
	 * 
	 * @param iItemClicked
	 * @param txtCandies
	 */
	private void updateCandies(int iItemClicked, ChangeableText txtCandies,
			TiledSprite progressBarsprite) {

		// powerVal holds the price of each level, indexed by the saved level. A non-numeric entry
		// at the current level means the upgrade is maxed, and the powerFull toast is shown.
		String[] powerVal = getPowerupsValues(iItemClicked);
		String[] forToastTxt = getPowerupsToastTxt(iItemClicked);
		int powerUpLevel = StatsManager.getPowerUpLevel(iItemClicked);
		if (!isNumeric(powerVal[powerUpLevel].toString())) {
			Toast.makeText(StoreState.storeActivity, R.string.powerFull,
					Toast.LENGTH_SHORT).show();
		} else {
			if (Constants.TOTALCANDY < (Integer.parseInt(powerVal[powerUpLevel]
					.toString()))) {
				Toast.makeText(StoreState.storeActivity, R.string.noCandy,
						Toast.LENGTH_SHORT).show();
			} else
				try {
					// On success level L becomes L + 1: the button shows powerVal[L + 1], the bar
					// shows tile L + 1 and forToastTxt[L + 1] is shown. For example, at level 0
					// with prices "100", "250" and 300 candy, 200 is left, the level is 1 and the
					// button reads 250.
					Constants.TOTALCANDY -= Integer
							.parseInt(powerVal[powerUpLevel].toString());
					StatsManager.saveCandyCount(Constants.TOTALCANDY);
					// The level-0 branch gives the same result as the general branch with L = 0.
					if (StatsManager.getPowerUpLevel(iItemClicked) == 0) {
						txtCandies.setText("" + powerVal[1]);
						StatsManager.savePowerUpLevel(iItemClicked, 1);
						progressBarsprite.setCurrentTileIndex(1);
						Toast.makeText(StoreState.storeActivity,
								(forToastTxt[1]), Toast.LENGTH_SHORT).show();
					} else {
						txtCandies.setText("" + powerVal[powerUpLevel + 1]);
						StatsManager.savePowerUpLevel(iItemClicked,
								powerUpLevel + 1);
						progressBarsprite.setCurrentTileIndex(powerUpLevel + 1);
						Toast.makeText(StoreState.storeActivity,
								(forToastTxt[powerUpLevel + 1]),
								Toast.LENGTH_SHORT).show();
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					// Reached when index L + 1 runs past the end of either array.
					Toast.makeText(StoreState.storeActivity, R.string.powerFull,
							Toast.LENGTH_SHORT).show();
				}
		}
	}

	/**
	 * This method reads values of prices of power ups.
	 * 
	 * @param itemIds
	 * @return array of string.
	 */
	private String[] getPowerupsValues(int itemIds) {
		// Returns null for any number outside 1 to 4, and callers index the result, so only
		// upgrade rows may use it.
		String[] arrPowerupsValues = null;
		switch (itemIds) {
		case 1:
			arrPowerupsValues = StoreState.storeActivity.getResources()
					.getStringArray(R.array.first_power_values);
			break;
		case 2:
			arrPowerupsValues = StoreState.storeActivity.getResources()
					.getStringArray(R.array.sec_power_values);
			break;
		case 3:
			arrPowerupsValues = StoreState.storeActivity.getResources()
					.getStringArray(R.array.third_power_values);
			break;
		case 4:
			arrPowerupsValues = StoreState.storeActivity.getResources()
					.getStringArray(R.array.four_power_values);
			break;
		}
		return arrPowerupsValues;
	}

	/**
	 * This method returns toast messages for power ups.
	 * 
	 * @param itemIds
	 * @return array of string.
	 */
	private String[] getPowerupsToastTxt(int itemIds) {
		// Like getPowerupsValues, returns null outside 1 to 4.
		String[] powerTxt = null;

		switch (itemIds) {
		case 1:
			powerTxt = StoreState.storeActivity.getResources().getStringArray(
					R.array.first_power_toast_text);
			break;
		case 2:
			powerTxt = StoreState.storeActivity.getResources().getStringArray(
					R.array.sec_power_toast_text);
			break;
		case 3:
			powerTxt = StoreState.storeActivity.getResources().getStringArray(
					R.array.third_power_toast_text);
			break;
		case 4:
			powerTxt = StoreState.storeActivity.getResources().getStringArray(
					R.array.four_power_toast_text);
			break;
		}
		return powerTxt;
	}

	// ** Return monster price
	private int getMonsterPrice(int itemIds) {
		int monsterPrice = 0;
		// The monster index resources are parsed on each call and compared with the row number.
		if (itemIds == Integer
				.parseInt(getResourceString(R.string.monster_index_pirate))) {
			monsterPrice = Integer
					.parseInt(getResourceString(R.string.monster_price_pirate));
		} else if (itemIds == Integer
				.parseInt(getResourceString(R.string.monster_index_karate))) {
			monsterPrice = Integer
					.parseInt(getResourceString(R.string.monster_price_karate));
		}
		return monsterPrice;
	}

	// ** Return monster toast message
	private String getMonsterToastMessage(int itemIds) {
		// The message is monster_toast_msg, a space, the name and " Monster".
		String monsterName = getMonsterName(itemIds) + " Monster";
		return getResourceString(R.string.monster_toast_msg) + " "
				+ monsterName;
	}

	// ** Return monster name
	private String getMonsterName(int itemIds) {
		// An index matching neither monster gets the default name.
		String monsterName = getResourceString(R.string.monster_name_default);
		if (itemIds == Integer
				.parseInt(getResourceString(R.string.monster_index_pirate))) {
			monsterName = getResourceString(R.string.monster_name_pirate);
		} else if (itemIds == Integer
				.parseInt(getResourceString(R.string.monster_index_karate))) {
			monsterName = getResourceString(R.string.monster_name_karate);
		}
		return monsterName;
	}

	// ***** Return string resource value
	private String getResourceString(int id) {
		// Depends on StoreState.storeActivity being set before any row is built or tapped.
		return StoreState.storeActivity.getResources().getString(id);
	}

	/**
	 * This method return check for the passed string that either it is number or
	 * string.
	 * 
	 * @param str
	 * @return boolean.
	 */
	public static boolean isNumeric(String str) {
		// True when Double.parseDouble accepts the string, for example "250"; false on
		// NumberFormatException.
		boolean numeric = false;
		try {
			Double.parseDouble(str);
			numeric = true;
		} catch (NumberFormatException e) {
		}
		return numeric;
	}

	/**
	 * One store row. Its reported width and height are those of its background image, which is
	 * what the list layout measures.
	 */
	private class StoreItem extends F3BaseEntity {
		private F3BaseSprite _background;
		private F3BaseSprite btnBuy;
		private F3BaseSprite btnSelect;
		private F3BaseSprite btnSelected;
		private F3BaseChangeableText _priceTxt;
		private int _type;
		/**
		 * Row number, used to look up the monster name on each call rather than storing it.
		 */
		private int _itemIndex;

		public StoreItem(final int type, final int number) {
			// Created with zero size; create then builds the children, and getWidth and getHeight
			// rely on _background, which create sets.
			super(0, 0, 0, 0);
			this._type = type;
			this._itemIndex = number;
			this.create(number);
		}

		@Override
		public float getWidth() {
			return _background.getWidth();
		}

		@Override
		public float getHeight() {
			return _background.getHeight();
		}

		private void create(final int number) {
			createBaseContainer(number);
			if (this.getType() == Constants.STORE_ITEM_TYPE_POWERUP) {
				// The tiled texture is deep-copied so each upgrade row keeps its own current tile.
				final TiledSprite progressBarsprite = new TiledSprite(180, 80,
						AssetsManager.getTiledTexture(
								"gfx/store/tileProgressBar.png").deepCopy());
				final String[] arrPrice = getPowerupsValues(number);
				// Both branches show arrPrice[level], the price of upgrading from the saved level,
				// and set the bar tile to that level.
				if (StatsManager.getPowerUpLevel(number) == 0) { // Not
																	// upgraded
																	// yet
					_priceTxt.setText("" + arrPrice[0]);
					progressBarsprite.setCurrentTileIndex(0);
				} else {
					int powerUpLevel = StatsManager.getPowerUpLevel(number);
					_priceTxt.setText("" + (arrPrice[powerUpLevel]));// Price of
																	// the
																	// current
																	// level
					progressBarsprite.setCurrentTileIndex(powerUpLevel);

				}
				// The buy button sits 10 px right of the background and is vertically centred on
				// it; enableButtonMode registers its touch area with mScene.
				btnBuy = new F3BaseSprite(
						AssetsManager
								.getTexture("gfx/store/store_buy_btn.png"))
						.alignWithSprite(PositionUtil.ALIGN_RIGHT, 10,
								_background)
						.alignWithSprite(
								PositionUtil.ALIGN_CENTER_VERTICAL, 0,
								_background).attachSelf(this)
						.enableButtonMode(new IOnButtonPressed() {

							@Override
							public void onButtonPressed() {

								// The purchase runs on the activity's UI thread, where the toasts
								// are shown. The task uses its own row's number, since another
								// tap may set iItemClicked before it runs.
								iItemClicked = number;
								StoreState.storeActivity
										.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												updateCandies(number,
														_priceTxt,
														progressBarsprite);
												logFlurry(number);
												iItemClicked = -1;
											}
										});
							}
						}, mScene);
				// The price text becomes a child of the buy button at (50, 8), so it moves with
				// the button.
				attachChild(progressBarsprite);
				_priceTxt.setPosition(50, 8);
				btnBuy.attachChild(_priceTxt);

			}
			// ******
			else if (this.getType() == Constants.STORE_ITEM_TYPE_CHARACTER) {
				// btnSelect and btnSelected are both centred on btnBuy and share its spot; the
				// checks after them leave at most one of the three attached.
				final String monsterName = getMonsterName(number);
				_priceTxt.setText("" + getMonsterPrice(number));
				btnBuy = new F3BaseSprite(
						AssetsManager
								.getTexture("gfx/store/store_buy_btn.png"))
						.alignWithSprite(PositionUtil.ALIGN_RIGHT, 10,
								_background)
						.alignWithSprite(
								PositionUtil.ALIGN_CENTER_VERTICAL, 0,
								_background).attachSelf(this)
						.enableButtonMode(new IOnButtonPressed() {

							@Override
							public void onButtonPressed() {
								iItemClicked = number;
								StoreState.storeActivity
										.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												updateCandiesForCharacter(
														number,
														_priceTxt,
														StoreItem.this);
												logFlurry(number);
												iItemClicked = -1;
											}
										});
							}
						}, mScene);
				btnSelect = new F3BaseSprite(AssetsManager
						.getTexture("gfx/store/select.png"))
						.alignWithSprite(PositionUtil.ALIGN_CENTER, 0, btnBuy)
						.attachSelf(this).enableButtonMode(
								new IOnButtonPressed() {

									@Override
									public void onButtonPressed() {
										// The choice is saved before onMonsterSelected runs,
										// because updateMonsterSelected compares each row against
										// the saved name.
										StatsManager
												.saveSelectedMonster(monsterName);
										onMonsterSelected();

									}
								}, mScene);
				btnSelected = new F3BaseSprite(AssetsManager
						.getTexture("gfx/store/selected.png"))
						.alignWithSprite(PositionUtil.ALIGN_CENTER, 0, btnBuy)
						.attachSelf(this).enableButtonMode(
								new IOnButtonPressed() {

									@Override
									public void onButtonPressed() {
										// Unselect by setting default monster
										// as
										// selected monster.
										StatsManager.saveSelectedMonster(Enums.MONSTER.CANDY
												.getNameFromResources());
										onMonsterUnselected();
									}
								}, mScene);
				_priceTxt.setPosition(50, 8);
				btnBuy.attachChild(_priceTxt);
				// ***** Set select and selected button properly
				if (isMonsterBought()) {
					onMonsterBought();
				} else {
					btnSelect.detachSelf();
					mScene.unregisterTouchArea(btnSelect);
					btnSelected.detachSelf();
					mScene.unregisterTouchArea(btnSelected);
				}

			}
		}

		public Boolean isMonsterBought() {
			String monsterName = getMonsterName(_itemIndex);
			// Read from StatsManager on each call, by the row's monster name.
			return StatsManager.isMonsterAchieved(monsterName);
		}

		public Boolean isMonsterSelected() {
			String monsterName = getMonsterName(_itemIndex);
			// The default monster name is the fallback when no selection is saved.
			return monsterName.equals(StatsManager
					.getSelectedMonster(getResourceString(R.string.monster_name_default)));
		}

		private void onMonsterSelected() {
			// Both steps are guarded by hasParent so repeated calls never attach or register a
			// button twice.
			if (!btnSelected.hasParent()) {
				this.attachChild(btnSelected);
				mScene.registerTouchArea(btnSelected);
			}
			if (btnSelect.hasParent()) {
				btnSelect.detachSelf();
				mScene.unregisterTouchArea(btnSelect);
			}
			// Runs last so the other rows are reset only after this row shows selected.
			updateMonsterSelected();
		}

		public void onMonsterUnselected() {
			if (btnSelected.hasParent()) {
				btnSelected.detachSelf();
				mScene.unregisterTouchArea(btnSelected);
			}
			if (!btnSelect.hasParent()) {
				this.attachChild(btnSelect);
				mScene.registerTouchArea(btnSelect);
			}
		}

		public void onMonsterBought() {
			// The price text and buy button are removed for good; nothing in this class attaches
			// them again.
			_priceTxt.detachSelf();
			btnBuy.detachSelf();
			mScene.unregisterTouchArea(btnBuy);
			// **** set selected button
			if (isMonsterSelected()) {
				onMonsterSelected();
			} else {
				onMonsterUnselected();
			}
		}

		private void createBaseContainer(int number) {
			// The background image comes from the row number, for example row 3 loads
			// "gfx/store/powerups3.png", placed at x 70.
			String assetName = String.format("gfx/store/powerups%d.png", number);
			_background = new F3BaseSprite(70, 0, AssetsManager
					.getTexture(assetName)).attachSelf(this);
			// The price text has room for 10 characters.
			_priceTxt = new F3BaseChangeableText(AssetsManager.fontStore2,
					"0123456789", "0123456789".length());

		}

		public int getType() {
			return _type;
		}

	}
}
