package com.galrilin.games.candymonster.billing;

/**
 * The answers of the store's billing service.
 */
public class BillingConstants
{
	/** Response codes, in the order of the store's numeric codes. */
	public enum ResponseCode {
		RESULT_OK,
		RESULT_USER_CANCELED,
		RESULT_SERVICE_UNAVAILABLE,
		RESULT_BILLING_UNAVAILABLE,
		RESULT_ITEM_UNAVAILABLE,
		RESULT_DEVELOPER_ERROR,
		RESULT_ERROR;

		/** Unknown codes count as RESULT_ERROR. */
		public static ResponseCode valueOf(int index) {
			ResponseCode[] values = ResponseCode.values();
			if (index < 0 || index >= values.length) {
				return RESULT_ERROR;
			}
			return values[index];
		}
	}

	/** The state of a purchased item as the store reports it. */
	public enum PurchaseState {
		PURCHASED,
		CANCELED,
		REFUNDED
	}
}
