/*
 * Binds a list of BurnData records to RecyclerView rows inflated from adapter_history_item. Each
 * row shows the device name, burn mode, start and end time, completion state and accumulated burn
 * duration. The adapter keeps the caller's list by reference, and getItemCount and
 * onBindViewHolder both read it directly. The duration text comes from one of seven string
 * templates, picked so that zero hour, minute or second parts are left out.
 */
package app.audio.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midetor.audio.R;
import com.midetor.audio.data.BurnData;

import java.util.List;

public class BurnHistoryAdapter extends RecyclerView.Adapter {

    public List<BurnData> items;
    public Context context;

    /**
     * Holds the five text views of one row so binding does not repeat the findViewById lookups.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameView;
        public TextView modeView;
        public TextView timeView;
        public TextView stateView;
        public TextView progressView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            this.nameView = itemView.findViewById(R.id.h_name);
            this.timeView = itemView.findViewById(R.id.h_time);
            this.modeView = itemView.findViewById(R.id.h_mode);
            this.stateView = itemView.findViewById(R.id.h_state);
            this.progressView = itemView.findViewById(R.id.h_progress);
        }

    }


    public BurnHistoryAdapter(Context context, List<BurnData> data) {

        this.context = context;
        this.items = data;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_history_item, parent, false);
        return new HistoryViewHolder(itemView);
    }

    @Override
    @SuppressLint("NewApi")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        BurnData data = items.get(position);

        viewHolder.nameView.setText(String.format(context.getString(R.string.history_name), data.getBtName()));

        // burnType "0" selects the fast label; any other value, including null, selects the
        // classical label.
        String burnMode = "0".equals(data.getBurnType())
                ? context.getString(R.string.burn_fast)
                : context.getString(R.string.burn_classical);
        viewHolder.modeView.setText(String.format(context.getString(R.string.history_mode), burnMode));

        // Only burnState "1" counts as finished and shows an end time. Any other value leaves the
        // end time empty and shows the undone label inside an HTML font tag, parsed in compact
        // mode, a flag that needs API 24 and matches the NewApi lint suppression.
        if ("1".equals(data.getBurnState())) {
            viewHolder.timeView.setText(String.format(
                    context.getString(R.string.history_time),
                    data.getTimeStart(),
                    data.getTimeEnd()
            ));
            viewHolder.stateView.setText(String.format(
                    context.getString(R.string.history_state),
                    context.getString(R.string.burn_done)
            ));
        } else {
            viewHolder.timeView.setText(String.format(
                    context.getString(R.string.history_time),
                    data.getTimeStart(),
                    ""
            ));
            viewHolder.stateView.setText(Html.fromHtml(String.format(
                    context.getString(R.string.history_state),
                    String.format("<font color=\"#A78E5B\">%s", context.getString(R.string.burn_undone))
            ), Html.FROM_HTML_MODE_COMPACT));
        }

        // burnTime holds seconds as a string; parseInt throws NumberFormatException for null or
        // non-numeric text. Example: 3725 gives h = 1, m = 125 / 60 = 2, s = 125 % 60 = 5.
        int burnTime = Integer.parseInt(data.getBurnTime());
        int h = burnTime / 3600;
        int m = (burnTime % 3600) / 60;
        int s = (burnTime % 3600) % 60;
        String time;
        // Zero parts are dropped from the text. For example, 45 uses the seconds-only template,
        // 120 the minutes-only one, and 3605 the hour-and-seconds one. When h and m are both 0,
        // the seconds template is used even if s is 0.
        if (h == 0) {
            if (m == 0) {
                time = String.format(context.getString(R.string.burn_time_second), s);
            } else {
                if (s == 0) {
                    time = String.format(context.getString(R.string.burn_time_minute), m);
                } else {
                    time = String.format(context.getString(R.string.burn_time_minute_s), m, s);
                }
            }
        } else {
            if (m == 0) {
                if (s == 0) {
                    time = String.format(context.getString(R.string.burn_time_hour), h);
                } else {
                    time = String.format(context.getString(R.string.burn_time_hour_s), h, s);
                }
            } else {
                if (s == 0) {
                    time = String.format(context.getString(R.string.burn_time_hour_m), h, m);
                } else {
                    time = String.format(context.getString(R.string.burn_time_hour_m_s), h, m, s);
                }
            }
        }
        viewHolder.progressView.setText(String.format(
                context.getString(R.string.history_progress),
                time
        ));
    }
}
