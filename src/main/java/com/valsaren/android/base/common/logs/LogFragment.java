/*
 * A fragment that lists recorded log entries newest first and can share them as plain text. On
 * attach, it subscribes to LOG's entry stream in 500 ms batches, skips empty batches and adds each
 * batch to the adapter on the main thread. On detach, it unsubscribes and clears the list, so the
 * next attach starts again from the replayed backlog. The share menu item shares the text from
 * LOG.getLogsString, and a long press on a row shares just that entry.
 */
package com.valsaren.android.base.common.logs;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentanex.android.navmiiviews.controllers.utils.ViewUtils;
import com.valsaren.android.ValsarenApplication;
import com.valsaren.android.R;
import com.valsaren.android.regular.preferences.PreferenceActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LogFragment extends Fragment {
    /**
     * Batching window: the list updates at most twice a second instead of once per log call.
     */
    private static final int LOG_UPDATING_TIME_PERIOD_IN_MILLISECONDS = 500;

    public static final String TAG = "LogFragment";
    /**
     * Rows show only the time. Shared text uses LogUtils' date-and-time format.
     */
    private static final DateFormat TIME_FORMATTER = SimpleDateFormat.getTimeInstance(DateFormat.MEDIUM);

    /**
     * Created with the fragment and kept across configuration changes because the instance is
     * retained. Each new view attaches this same adapter.
     */
    private EntriesAdapter adapter = new EntriesAdapter();
    /**
     * Holds the live entry subscription and any share subscriptions. clear() in onDetach
     * unsubscribes them but keeps the composite usable for the next onAttach.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // With a retained instance, onCreate and onDestroy are skipped on configuration changes,
        // but onAttach and onDetach still run. That is why the subscription lives in those
        // callbacks.
        setRetainInstance(true);
        ((PreferenceActivity) getActivity()).setUniversalUiModeInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_log, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Subscribing in onAttach means entries are collected even before a view exists. The
        // replay subject delivers up to 300 earlier entries on each attach.
        subscriptions.add(LOG.getLogEntries()
                .buffer(LOG_UPDATING_TIME_PERIOD_IN_MILLISECONDS, TimeUnit.MILLISECONDS)
                .filter(new Func1<List<LOG.Entry>, Boolean>() {
                    @Override
                    public Boolean call(List<LOG.Entry> entries) {
                        // buffer emits a list every period even when nothing was logged. Dropping
                        // empty lists avoids needless adapter updates.
                        return entries != null && entries.size() != 0;
                    }
                })
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LOG.Entry>>() {
                    @Override
                    public void call(List<LOG.Entry> entries) {
                        adapter.addEntries(entries);
                    }
                }));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the list matters because the replay subject resends its backlog on the next
        // attach. Without it, old entries would appear twice.
        subscriptions.clear();
        adapter.clearEntries();
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle("Logs");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the destroyed fragment to the application's reference watcher so it can check that
        // the fragment is released.
        ValsarenApplication.getRefWatcher(getActivity()).watch(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_log, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            // getLogsString completes after its 250 ms window. The subscription stays in the
            // composite until onDetach.
            subscriptions.add(LOG.getLogsString().subscribe(new Action1<String>() {
                @Override
                public void call(String logs) {
                    shareLogs(logs);
                }
            }));
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    private void shareLogs(String logText) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Log");
        sendIntent.putExtra(Intent.EXTRA_TEXT, logText);
        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.Options_DeveloperSettings_SendLogsViaEmail)));
    }

    /**
     * Keeps the newest entry at position 0 and registers itself as the long-click listener of
     * every row view.
     */
    private class EntriesAdapter extends RecyclerView.Adapter<EntriesAdapter.EntryViewHolder> implements View.OnLongClickListener {

        private List<LOG.Entry> items = new ArrayList<>();

        @Override
        public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_log, parent, false);

            view.setOnLongClickListener(EntriesAdapter.this);
            return new EntryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(EntryViewHolder holder, int position) {
            holder.setEntry(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void addEntry(LOG.Entry entry) {
            // Prepends, so earlier rows shift down by one.
            items.add(0, entry);
            notifyItemInserted(0);
        }

        /**
         * Prepends each entry in turn, so a batch a, b, c ends as c, b, a at positions 0 to 2,
         * newest first. A single range notification then covers those positions.
         */
        public void addEntries(List<LOG.Entry> entries) {
            for (LOG.Entry entry : entries) {
                items.add(0, entry);
            }
            notifyItemRangeInserted(0, entries.size());
        }

        public void clearEntries() {
            items.clear();
            notifyDataSetChanged();
        }

        @Override
        public boolean onLongClick(View v) {
            // The holder comes from the view tag set in the EntryViewHolder constructor.
            EntryViewHolder holder = (EntryViewHolder) v.getTag();
            shareLogs(holder.entry.toString());
            return true;
        }

        public class EntryViewHolder extends RecyclerView.ViewHolder {

            LOG.Entry entry;
            TextView message, date;

            /**
             * Shows "tag: message" with the first tag.length() characters in bold, coloured by
             * level. The time goes in a separate view.
             */
            public void setEntry(LOG.Entry entry) {
                this.entry = entry;
                SpannableStringBuilder str = new SpannableStringBuilder(String.format("%s: %s", entry.tag, entry.message));
                str.setSpan(new StyleSpan(Typeface.BOLD), 0, entry.tag.length(), 0);
                message.setTextColor(ContextCompat.getColor(message.getContext(), getColorByLevel(entry.level)));
                ViewUtils.setViewText(message, str);
                ViewUtils.setViewText(date, LogFragment.TIME_FORMATTER.format(entry.date));
            }

            public EntryViewHolder(View itemView) {
                super(itemView);
                message = (TextView) itemView.findViewById(R.id.message);
                date = (TextView) itemView.findViewById(R.id.date);
                // Links the row view to its holder so onLongClick can find the entry.
                itemView.setTag(this);
            }
        }

        /**
         * INFORMATION and any unknown level fall through to black.
         */
        private int getColorByLevel(int level) {
            switch (level) {
                case LOG.ERROR:
                    return R.color.red;
                case LOG.WARNING:
                    return R.color.orange_neon_carrot;
                case LOG.DEBUG:
                    return R.color.blue_air_force;
                case LOG.VERBOSE:
                    return R.color.green_apple;
                default:
                    return R.color.black;
            }
        }
    }

    public static LogFragment newInstance() {
        return new LogFragment();
    }
}
