/*
 * Defines the app's SQLite schema and creates it: a favorites table linking a food id to a type
 * string, and a my_foods table of named foods with gram and ounce capacities. The public name and
 * column-index constants let other code build queries and read cursor columns by position. Each
 * index must match the column's place in its create statement, so adding or reordering columns
 * means updating both. SQLiteOpenHelper calls onCreate, and so runs both create statements, when
 * the database file does not yet exist.
 */
package com.dradafen.dietandcaloriestracker.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper {

    //// sqlite tables section
    public static final String TABLE_FAVORITES = "favorites";
    public static final String TABLE_FAVORITES_ID = "_id";
    /**
     * Index constants hold only when a cursor returns the columns in create order, as a query
     * selecting all columns of the table does.
     */
    public static final int TABLE_FAVORITES_ID_COLUMN = 0;
    public static final String TABLE_FAVORITES_FOOD_ID = "food_id";
    public static final int TABLE_FAVORITES_FOOD_ID_COLUMN = 1;
    public static final String TABLE_FAVORITES_TYPE = "type";
    public static final int TABLE_FAVORITES_TYPE_COLUMN = 2;


    public static final String TABLE_MY_FOODS = "my_foods";
    public static final String TABLE_MY_FOODS_ID = "_id";
    public static final int TABLE_MY_FOODS_ID_COLUMN = 0;
    public static final String TABLE_MY_FOODS_NAME = "name";
    public static final int TABLE_MY_FOODS_NAME_COLUMN = 1;
    public static final String TABLE_MY_FOODS_CAPACITY_GR = "capacity_gr";
    public static final int TABLE_MY_FOODS_CAPACITY_GR_COLUMN = 2;
    public static final String TABLE_MY_FOODS_CAPACITY_OZ = "capacity_oz";
    public static final int TABLE_MY_FOODS_CAPACITY_OZ_COLUMN = 3;
    //// end sqlite tables section


    private static final String DB_NAME = "dietandcaloriestracker";
    /**
     * onUpgrade is empty, so raising this version alone leaves the tables of an existing database
     * unchanged.
     */
    private static final int DB_VERSION = 1;
    private static final String CREATE_TABLE_FAVORITES =
            "create table " + TABLE_FAVORITES + " ("
                    + TABLE_FAVORITES_ID + " integer primary key autoincrement, "

                    + TABLE_FAVORITES_FOOD_ID + " integer not null, "
                    + TABLE_FAVORITES_TYPE + " text not null"
                    + ")";

    private static final String CREATE_TABLE_MY_FOODS =
            "create table " + TABLE_MY_FOODS + " ("
                    + TABLE_MY_FOODS_ID + " integer primary key autoincrement, "

                    + TABLE_MY_FOODS_NAME + " text not null, "
                    + TABLE_MY_FOODS_CAPACITY_GR + " integer not null, "
                    + TABLE_MY_FOODS_CAPACITY_OZ + " integer not null"
                    + ")";

    public DbOpenHelper(Context c) {
        super(c, DB_NAME, null, DB_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables are created on first open; if either statement throws, SQLiteOpenHelper
        // fails the open rather than leaving half a schema.
        db.execSQL(CREATE_TABLE_FAVORITES);
        db.execSQL(CREATE_TABLE_MY_FOODS);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
