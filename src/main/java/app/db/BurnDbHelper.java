/*
 * Creates the burn-in table in the app's SQLite file on first open, using BurnDao's column names.
 * The schema is version 1, and the upgrade hook only logs, so any version change leaves the
 * existing table as it is.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BurnDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "MideTor.db"; // 数据库名称
    private static final int version = 1; // 数据库版本

    public BurnDbHelper(Context context) {
        super(context, DB_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the cursor positions that BurnDao reads by index. State and
        // type default to '0', while address, start time, end time and duration are not null, so
        // inserts must supply them.
        String sql = "CREATE TABLE If NOT EXISTS " + BurnDao.TABLE_NAME + " (" +
                BurnDao.COL_ID + " integer not null primary key," +
                BurnDao.COL_BT_NAME + " varchar(1024)," +
                BurnDao.COL_BT_ADDRESS + " varchar(1024) not null," +
                BurnDao.COL_BURN_STATE + " varchar(2) not null default '0'," +
                BurnDao.COL_TIME_START + " varchar(1024) not null," +
                BurnDao.COL_TIME_END + " varchar(1024) not null," +
                BurnDao.COL_BURN_TYPE + " varchar(2) not null default '0'," +
                BurnDao.COL_BURN_TIME + " varchar(1024) not null" +
                ");";
        db.execSQL(sql);
        Log.d("AMDbHelp","created db");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("AMDbHelp", "Upgrading database from version " + oldVersion + " to " + newVersion + ".");
        
    }
}
