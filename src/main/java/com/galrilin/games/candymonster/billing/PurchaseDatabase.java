/*
 * Opens the database lazily through a SQLiteOpenHelper, which creates the one-column table the
 * first time the file is opened. Reads and writes share that helper, and close releases its
 * connection.
 */
package com.galrilin.games.candymonster.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the ids of the purchased products in SQLite, one row each, in the column _id.
 */
public class PurchaseDatabase
{
	private static final String DATABASE_NAME = "purchase.db";
	private static final int DATABASE_VERSION = 1;
	private static final String PURCHASED_ITEMS_TABLE_NAME = "purchased";
	/**
	 * The primary key makes a second insert of the same id a conflict, which CONFLICT_IGNORE turns
	 * into no change.
	 */
	private static final String PURCHASED_PRODUCT_ID_COL = "_id";

	private final DatabaseHelper mDatabaseHelper;

	public PurchaseDatabase(Context context)
	{
		mDatabaseHelper = new DatabaseHelper(context);
	}

	/**
	 * Returns a cursor over every row, holding only the id column, with no filter and no order;
	 * the caller owns the cursor.
	 */
	public Cursor queryAllPurchasedItems()
	{
		return mDatabaseHelper.getReadableDatabase().query(PURCHASED_ITEMS_TABLE_NAME,
				new String[] { PURCHASED_PRODUCT_ID_COL }, null, null, null, null, null);
	}

	/** Records a purchased product; one already recorded stays as it is. */
	public void addPurchasedItem(String productId)
	{
		ContentValues values = new ContentValues();
		values.put(PURCHASED_PRODUCT_ID_COL, productId);
		mDatabaseHelper.getWritableDatabase().insertWithOnConflict(PURCHASED_ITEMS_TABLE_NAME, null,
				values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void close()
	{
		mDatabaseHelper.close();
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			// Version 1 with an empty onUpgrade, so the schema is only ever the one onCreate
			// builds.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			// Runs only when the database file does not exist yet.
			db.execSQL("CREATE TABLE " + PURCHASED_ITEMS_TABLE_NAME + " (" + PURCHASED_PRODUCT_ID_COL
					+ " TEXT PRIMARY KEY)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}
}
