/*
 * Stores and reads burn-in records in one SQLite table through a single shared BurnDao object.
 * Each call opens a new helper and connection. queryBurnData opens read-only and returns the first
 * row for an address whose state is "0", and it leaves that connection open. The two update
 * methods open for writing, change one row by id and close in finally. The static helper and
 * database are shared by every caller, and openDatabase closes any previous pair before opening a
 * new one.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.midetor.audio.data.BurnData;

public class BurnDao {

    public static final String TABLE_NAME = "burnInTable";

    public static final String COL_ID = "_id";
    public static final String COL_BT_NAME = "bt_name";
    public static final String COL_BT_ADDRESS = "bt_address";
    public static final String COL_BURN_STATE = "burn_state";
    public static final String COL_TIME_START = "start_time";
    public static final String COL_TIME_END = "end_time";
    public static final String COL_BURN_TYPE = "burn_type";
    public static final String COL_BURN_TIME = "burn_time";

    /**
     * Names in the same order as the columns in BurnDbHelper's CREATE TABLE. The COLUMNS_* indexes
     * point into this array and also serve as cursor positions, so the table, this array and those
     * indexes must change together.
     */
    public static final String[] COLUMNS = {
            COL_ID,                //0
            COL_BT_NAME,            //1
            COL_BT_ADDRESS,         //2
            COL_BURN_STATE,         //3
            COL_TIME_START,         //4
            COL_TIME_END,           //5
            COL_BURN_TYPE,          //6
            COL_BURN_TIME,          //7
    };

    //创建单例对象
    public static BurnDao instance;

    //对外方法
    public synchronized static BurnDao getInstance() {
        // Creates the single instance lazily; because the static method is synchronized,
        // concurrent first calls get the same object.
        if (instance == null) {
            instance = new BurnDao();
        }
        return instance;
    }

    /**
     * Static, so shared across instances. Every openDatabase replaces it and closeDatabase sets it
     * to null.
     */
    public static BurnDbHelper dbHelper;//数据库Helper
    public static SQLiteDatabase database; //数据库

    /**
     * Returns null when no row matches, and also on any exception, which is printed and swallowed.
     */
    public synchronized BurnData queryBurnData(Context context, String bt_address) {
        Cursor cursor = null;
        try {
            openDatabase(context.getApplicationContext(), false); //open db
            //查询订单条件burn_state：0 ，查询订单为老化
                String where = COL_BT_ADDRESS + "=? and " + COL_BURN_STATE  + "=?" ;
                // Only rows with burn_state "0" match. updateBurnState sets the state to "1", so a
                // record updated there is no longer returned here.
                String[] whereVal = new String[]{bt_address,"0"};

                        // A null projection returns all columns in table order, which is what
                        // makes the COLUMNS_* indexes valid cursor positions below.
                        cursor = database.query(TABLE_NAME, null,  where, whereVal, null, null, null, null);
            cursor.moveToFirst();
            // When several rows match, only the first row the cursor yields is read.
            if (cursor.getCount() > 0){
                BurnData burnData = new BurnData();
                burnData.setId(cursor.getString(BurnDao.COLUMNS_ID));
                burnData.setBtName(cursor.getString(BurnDao.COLUMNS_BT_NAME));
                burnData.setBtAddress(cursor.getString(BurnDao.COLUMNS_BT_ADDRESS));
                burnData.setBurnState(cursor.getString(BurnDao.COLUMNS_BURN_STATE));
                burnData.setTimeStart(cursor.getString(BurnDao.COLUMNS_TIME_START));
                burnData.setTimeEnd(cursor.getString(BurnDao.COLUMNS_TIME_END));
                burnData.setBurnType(cursor.getString(BurnDao.COLUMNS_BURN_TYPE));
                burnData.setBurnTime(cursor.getString(BurnDao.COLUMNS_BURN_TIME));

                return burnData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Each field is closed only if it is set, so calling this with nothing open does nothing.
     */
    public final void closeDatabase() {

        if (database != null) {
            if (database.isOpen()) database.close();
            database = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * Closes any existing connection and helper first, so the static fields hold at most one pair.
     * openWrite chooses between getWritableDatabase and getReadableDatabase.
     */
    public final void openDatabase(Context context, boolean openWrite) {

        if (database != null) {
            if (database.isOpen()) database.close();
            database = null;
        }
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }

        if (openWrite) {
            dbHelper = new BurnDbHelper(context);
            database = dbHelper.getWritableDatabase();
        } else {
            dbHelper = new BurnDbHelper(context);
            database = dbHelper.getReadableDatabase();
        }
    }

    //更新燃烧状态
    public synchronized boolean updateBurnState(Context context, String id, String timeEnd, String burnType, String burnTime) {
        // Marks a record as finished by setting burn_state to "1" together with the end time, type
        // and duration. Returns true when at least one row with the given id changed, and false on
        // no match or on any exception, which is logged.
        try {
            openDatabase(context.getApplicationContext(), true);
            ContentValues values = new ContentValues();

            values.put(COLUMNS[COLUMNS_BURN_STATE], "1");
            values.put(COLUMNS[COLUMNS_TIME_END], timeEnd);
            values.put(COLUMNS[COLUMNS_BURN_TYPE], burnType);
            values.put(COLUMNS[COLUMNS_BURN_TIME], burnTime);
            String whereClause = (COLUMNS[COLUMNS_ID]) + "=?";
            String[] whereArgs = {id};
            int affected = database.update(TABLE_NAME, values, whereClause, whereArgs);
            return affected > 0;
        } catch ( Exception e) {
            Log.e("SQLiteUtils", e.toString());
            return false;
        } finally {
            // Runs after the return value is computed, so the connection is closed on both success
            // and failure.
            closeDatabase();
        }
    }

    //更新燃烧时长
    public synchronized boolean updateBurnTime(Context context, String id, String timeEnd, String burnTime) {
        // Like updateBurnState, but updates only the end time and duration, leaving burn_state and
        // burn_type as they are.
        try {
            openDatabase(context.getApplicationContext(), true);
            ContentValues values = new ContentValues();

            values.put(COLUMNS[COLUMNS_TIME_END], timeEnd);
            values.put(COLUMNS[COLUMNS_BURN_TIME], burnTime);
            String whereClause = (COLUMNS[COLUMNS_ID]) + "=?";
            String[] whereArgs = {id};
            int affected = database.update(TABLE_NAME, values, whereClause, whereArgs);
            return affected > 0;
        } catch ( Exception e) {
            Log.e("SQLiteUtils", e.toString());
            return false;
        } finally {
            closeDatabase();
        }
    }


    // 查询数据库老化中的数据视图对应的字段
    public static final int COLUMNS_ID = 0;
    /**
     * Used as both array and cursor positions. For example, COLUMNS[COLUMNS_TIME_END] is
     * "end_time", which is position 5 in the array and in a full-row cursor.
     */
    public static final int COLUMNS_BT_NAME = 1;
    public static final int COLUMNS_BT_ADDRESS = 2;
    public static final int COLUMNS_BURN_STATE = 3;
    public static final int COLUMNS_TIME_START = 4;
    public static final int COLUMNS_TIME_END = 5;
    public static final int COLUMNS_BURN_TYPE = 6;
    public static final int COLUMNS_BURN_TIME = 7;


}
