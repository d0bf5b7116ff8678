/*
 * Runs the search page: a text box whose keyboard search action and search button both feed
 * search(), and a RecyclerView whose rows come from refreshList(), which rebuilds the whole list
 * from SearchModel's stored history and hot words. Row taps come back through the
 * ItemActionListener given to SearchWordAdapter and are dispatched on Entry.type, and each path
 * tags the search with its own source string. A search saves the word to SearchModel, opens the
 * detail page and then rebuilds the list, so the new word is already in the history when the user
 * comes back. Hot words arrive asynchronously from fetchHotInfos, whose callback triggers one more
 * rebuild.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.search;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.DebugLogUtil;
import com.smart.app.jijia.xin.todayGoodPlayer.R;
import com.smart.app.jijia.xin.todayGoodPlayer.activity.BaseActivity;
import com.smart.app.jijia.xin.todayGoodPlayer.utils.StatusBarUtil;
import com.smart.system.webview.utils.FnRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The search page: an input row over the search history and the hot words. Searching a word
 * puts it first in the history and opens the detail page on its search URL.
 * Extras: "hot_info" (a HotInfo, may be null) becomes the input's hint; with "exec_search" true
 * that hot word is searched at once.
 */
public class HotSearchActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HotSearchActivity";

    /**
     * Read by the search button; the keyboard action reads the TextView it is handed, which is
     * this same view.
     */
    private EditText mInput;
    /**
     * Created once in onCreate; refreshList replaces its whole content each time rather than
     * updating single items.
     */
    private SearchWordAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setSystemBarColors(this, 0xFFFFFFFF, 0xFFFFFFFF, true);
        setContentView(R.layout.activity_hot_search);

        mInput = findViewById(R.id.search_input);
        findViewById(R.id.search_back).setOnClickListener(this);
        findViewById(R.id.search_btn).setOnClickListener(this);
        // Only the keyboard's search action is taken, with source "input" as for the button;
        // returning false for other actions leaves them to the default handling.
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString(), "input");
                    return true;
                }
                return false;
            }
        });

        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // 16dp converted to pixels, passed twice in the int array given to the divider decoration.
        int inset = StatusBarUtil.dp2px(this, 16);
        SimpleItemDecoration decoration = new SimpleItemDecoration(this, RecyclerView.VERTICAL, 1, new int[]{inset, inset});
        // Dividers are light grey; header rows opt out through the tag set in onCreateViewHolder.
        decoration.setDrawable(new ColorDrawable(0xFFF0F0F0));
        list.addItemDecoration(decoration);
        // Dispatches on entry type. A history-header click comes only from its clear button, since
        // header rows get no row listener; it wipes the stored words and rebuilds, which also
        // drops that header. Hot headers have nothing clickable, so they never reach here. History
        // and hot rows search their word with sources "history" and "hot_word"; pos is not used.
        mAdapter = new SearchWordAdapter(this, new ItemActionListener<Entry>() {
            @Override
            public void onItemClick(View v, Entry item, int pos) {
                if (item.type == Entry.TYPE_HISTORY_HEADER) {
                    SearchModel.getInstance().clearSearchWords();
                    refreshList();
                } else if (item.type == Entry.TYPE_HISTORY) {
                    search(item.word, "history");
                } else if (item.type == Entry.TYPE_HOT) {
                    search(item.word, "hot_word");
                }
            }
        });
        list.setAdapter(mAdapter);
        // Reads the stored history before any search saves to it.
        refreshList();

        // hotInfo may be null. A null or empty title skips both the hint and the automatic search,
        // even with exec_search true.
        HotInfo hotInfo = getIntent().getParcelableExtra("hot_info");
        boolean execSearch = getIntent().getBooleanExtra("exec_search", false);
        DebugLogUtil.d(TAG, "onCreate hotInfo:" + (hotInfo != null ? hotInfo.getTitle() : null) + ", execSearch:" + execSearch);
        if (hotInfo != null && !TextUtils.isEmpty(hotInfo.getTitle())) {
            mInput.setHint(hotInfo.getTitle());
            if (execSearch) {
                mInput.setText(hotInfo.getTitle());
                // Puts the cursor after the prefilled word, so further typing appends to it.
                mInput.setSelection(mInput.length());
                // Opens the detail page straight from onCreate; this page stays below it, already
                // listing the word in its history.
                search(hotInfo.getTitle(), "search_box");
            }
        }

        // The callback uses its argument only for logging and rebuilds from
        // SearchModel.getHotInfos(), so the list shows whatever the model holds. isFinishing stops
        // a rebuild of a page that is closing.
        SearchModel.getInstance().fetchHotInfos(new FnRunnable<List<HotInfo>>() {
            @Override
            public void call(@Nullable List<HotInfo> arg) {
                DebugLogUtil.d(TAG, "fetchHotInfos size:" + (arg != null ? arg.size() : 0));
                if (!isFinishing()) {
                    refreshList();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back and search buttons register this listener.
        int id = v.getId();
        if (id == R.id.search_back) {
            finish();
        } else if (id == R.id.search_btn) {
            search(mInput.getText().toString(), "input");
        }
    }

    /**
     * An empty or blank word does nothing.
     */
    private void search(String word, String source) {
        // Trims first, so "  cat " is saved and searched as "cat", and a word of only spaces
        // becomes empty.
        word = word == null ? "" : word.trim();
        if (TextUtils.isEmpty(word)) {
            return;
        }
        DebugLogUtil.d(TAG, "search word:" + word + ", source:" + source);
        SearchModel.getInstance().saveSearchWord(word);
        // SearchViewHelper turns the word into a URL; source is passed on as the third argument.
        SearchViewHelper.openInfoDetail(this, SearchViewHelper.buildSearchUrl(word), source);
        // Runs last so the rebuilt history already holds the word just saved.
        refreshList();
    }

    /**
     * History first (newest on top), then the hot words in the server's order. A section without
     * words has no header.
     */
    private void refreshList() {
        // Rebuilt from scratch on every call; the adapter copies it. Example: history ["a","b"]
        // and three hot words give seven entries: history header, a, b, hot header, then the hot
        // words with ranks 1, 2, 3.
        List<Entry> entries = new ArrayList<>();
        List<String> history = SearchModel.getInstance().getSearchWords();
        // A null or empty history adds neither header nor rows.
        if (history != null && !history.isEmpty()) {
            entries.add(new Entry(Entry.TYPE_HISTORY_HEADER, "历史搜索", null, 0));
            for (String word : history) {
                entries.add(new Entry(Entry.TYPE_HISTORY, word, null, 0));
            }
        }
        List<HotInfo> hotInfos = SearchModel.getInstance().getHotInfos();
        // getHotInfos is used without a null check, so this relies on the model returning an empty
        // list when nothing is loaded.
        if (!hotInfos.isEmpty()) {
            entries.add(new Entry(Entry.TYPE_HOT_HEADER, "热搜榜", null, 0));
            for (int i = 0; i < hotInfos.size(); i++) {
                HotInfo info = hotInfos.get(i);
                // Rank is i + 1, so the first hot word is ranked 1; history rows and headers keep
                // rank 0.
                entries.add(new Entry(Entry.TYPE_HOT, info.getTitle(), info.getLabel(), i + 1));
            }
        }
        mAdapter.setEntries(entries);
    }

    /**
     * One list row, a header or a word. A single flat list holds both kinds, and type decides how
     * the adapter draws it and how a click is handled.
     */
    static class Entry {
        static final int TYPE_HISTORY_HEADER = 0;
        static final int TYPE_HISTORY = 1;
        static final int TYPE_HOT_HEADER = 2;
        static final int TYPE_HOT = 3;

        final int type;
        /** The header's title or the word. */
        final String word;
        /**
         * Set only for hot words, from HotInfo.getLabel(); labelText maps it to a badge.
         */
        @Nullable
        final String label;
        /** 1-based rank of a hot word, 0 otherwise. */
        final int rank;

        Entry(int type, String word, @Nullable String label, int rank) {
            this.type = type;
            this.word = word;
            this.label = label;
            this.rank = rank;
        }

        boolean isHeader() {
            return type == TYPE_HISTORY_HEADER || type == TYPE_HOT_HEADER;
        }
    }

    /**
     * Draws Entry rows with two view types, 0 for either header and 1 for word rows, and forwards
     * clicks to the listener with the entry and its current adapter position.
     */
    static class SearchWordAdapter extends RecyclerView.Adapter<SearchWordAdapter.Holder> {
        private final Context context;
        private final ItemActionListener<Entry> listener;
        private final List<Entry> entries = new ArrayList<>();

        SearchWordAdapter(Context context, ItemActionListener<Entry> listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Copies the given list, so later changes to the caller's list don't show until the next
         * call; notifyDataSetChanged rebinds every row.
         */
        void setEntries(List<Entry> list) {
            entries.clear();
            entries.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Both header types share view type 0, so a holder made for one header can be rebound
            // to the other.
            return entries.get(position).isHeader() ? 0 : 1;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.item_search_header : R.layout.item_search_word;
            View view = LayoutInflater.from(context).inflate(layout, parent, false);
            if (viewType == 0) {
                // No divider under a header.
                view.setTag(R.id.tag_no_divider, SimpleItemDecoration.FALSE_FLAG);
            }
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final Holder holder, int position) {
            final Entry entry = entries.get(position);
            if (entry.isHeader()) {
                holder.title.setText(entry.word);
                boolean history = entry.type == Entry.TYPE_HISTORY_HEADER;
                holder.clear.setVisibility(history ? View.VISIBLE : View.GONE);
                // Cleared for the hot header so a holder recycled from the history header does not
                // keep the clear action.
                holder.clear.setOnClickListener(history ? new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time.
                        listener.onItemClick(v, entry, holder.getAdapterPosition());
                    }
                } : null);
                return;
            }
            holder.title.setText(entry.word);
            // History rows have rank 0, so they show no number and take the grey colour below.
            holder.rank.setText(entry.rank > 0 ? String.valueOf(entry.rank) : "");
            // The first three hot words are ranked in the accent colour.
            holder.rank.setTextColor(entry.rank > 0 && entry.rank <= 3 ? 0xFFE53935 : 0xFF888888);
            String labelText = labelText(entry.label);
            // An unknown or missing label gives null, which hides the badge and blanks its text.
            holder.label.setVisibility(labelText != null ? View.VISIBLE : View.GONE);
            holder.label.setText(labelText);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, entry, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        /**
         * Maps the three known HotInfo label constants to one-character badges; the constant is
         * the receiver of equals, so a null label just yields null.
         */
        @Nullable
        private static String labelText(@Nullable String label) {
            if (HotInfo.LABEL_NEW.equals(label)) {
                return "新";
            } else if (HotInfo.LABEL_HOT.equals(label)) {
                return "热";
            } else if (HotInfo.LABEL_EXPLODE.equals(label)) {
                return "爆";
            }
            return null;
        }

        /**
         * Serves both layouts. The header layout has search_header_title and the word layout has
         * search_word_text, so title falls back to the latter. Views missing from a layout stay
         * null, clear for word rows and rank and label for headers, and onBindViewHolder touches
         * only those its row type has.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView clear;
            final TextView rank;
            final TextView label;

            Holder(View itemView) {
                super(itemView);
                TextView headerTitle = itemView.findViewById(R.id.search_header_title);
                title = headerTitle != null ? headerTitle : (TextView) itemView.findViewById(R.id.search_word_text);
                clear = itemView.findViewById(R.id.search_header_clear);
                rank = itemView.findViewById(R.id.search_word_rank);
                label = itemView.findViewById(R.id.search_word_label);
            }
        }
    }
}
