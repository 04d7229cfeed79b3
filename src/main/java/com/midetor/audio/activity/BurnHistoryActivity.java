/*
 * Lists stored burn records from the BurnDao table in a vertical RecyclerView. When no records can
 * be shown, it shows an empty view and hides the clean button. onCreate connects the back and
 * clean buttons to listeners that receive this activity, then calls loadHistory. loadHistory is
 * public and rebuilds the whole list on every call, reading all rows under the DAO's lock before
 * it touches any view.
 */
package com.midetor.audio.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.BurnDao;
import app.audio.ui.BaseActivity;
import app.audio.ui.BurnCleanClickListener;
import app.audio.ui.BurnCloseClickListener;
import app.audio.ui.BurnHistoryAdapter;
import app.dialog.BurnDialog;

import com.midetor.audio.R;
import com.midetor.audio.data.BurnData;

import java.util.ArrayList;

public class BurnHistoryActivity extends BaseActivity {

    public RecyclerView historyList;
    public View cleanButton;
    public View emptyView;
    public BurnDialog cleanDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        findViewById(R.id.back).setOnClickListener(new BurnCloseClickListener(this));
        historyList = findViewById(R.id.burn_history);
        emptyView = findViewById(R.id.history_empty);
        cleanButton = findViewById(R.id.clean_history);
        cleanButton.setOnClickListener(new BurnCleanClickListener(this));
        loadHistory();
    }

    /**
     * Shows every burn record, newest first by _id. The empty view is shown instead when
     * there are no rows or the read fails.
     */
    public void loadHistory() {
        BurnDao dao = BurnDao.getInstance();
        ArrayList<BurnData> records;
        // Holds the DAO singleton's monitor across open, query and close, so other code that
        // synchronizes on the same object cannot open or close the shared static database during
        // this read.
        synchronized (dao) {
            records = new ArrayList<>();
            Cursor cursor = null;
            try {
                dao.openDatabase(getApplicationContext(), false);
                // Null columns select every column, so the COLUMNS_* indexes address positions in
                // the full row. Ordering by COL_ID descending puts the highest _id first.
                cursor = BurnDao.database.query(BurnDao.TABLE_NAME, null, null, null, null, null, BurnDao.COL_ID + " desc");
                int count = cursor.getCount();
                // With zero rows this returns false and the count check below skips the loop.
                cursor.moveToFirst();
                if (count > 0) {
                    // Reads exactly count rows and advances once per row. For 3 rows it reads
                    // positions 0, 1 and 2, and the last moveToNext steps past the end without a
                    // read.
                    for (int i = 0; i < count; i++) {
                        BurnData data = new BurnData();
                        data.setId(cursor.getString(BurnDao.COLUMNS_ID));
                        data.setBtName(cursor.getString(BurnDao.COLUMNS_BT_NAME));
                        data.setBtAddress(cursor.getString(BurnDao.COLUMNS_BT_ADDRESS));
                        data.setBurnState(cursor.getString(BurnDao.COLUMNS_BURN_STATE));
                        data.setTimeStart(cursor.getString(BurnDao.COLUMNS_TIME_START));
                        data.setTimeEnd(cursor.getString(BurnDao.COLUMNS_TIME_END));
                        data.setBurnType(cursor.getString(BurnDao.COLUMNS_BURN_TYPE));
                        data.setBurnTime(cursor.getString(BurnDao.COLUMNS_BURN_TIME));
                        records.add(data);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                Log.e("SQLiteUtils", e.toString());
                // A null list marks a failed read, which the branch below treats the same as an
                // empty table.
                records = null;
            } finally {
                // The cursor is still null if openDatabase or query threw before it was assigned.
                if (cursor != null) {
                    cursor.close();
                }
                // Runs after success and after failure, still inside the synchronized block.
                dao.closeDatabase();
            }
        }
        // Only a non-null, non-empty list shows the list and the clean button.
        if (records != null && records.size() > 0) {
            emptyView.setVisibility(View.GONE);
            cleanButton.setVisibility(View.VISIBLE);
            this.historyList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            this.historyList.setLayoutManager(layoutManager);
            // A new adapter is attached on each call and replaces any earlier one.
            BurnHistoryAdapter adapter = new BurnHistoryAdapter(this,records);
            this.historyList.setAdapter(adapter);
        } else {
            cleanButton.setVisibility(View.GONE);
            this.historyList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }
}
