// Stand-in for multispinnerfilter's MultiSpinnerSearch (not served by the registries): a spinner that opens
// a searchable multi-choice dialog with "select all" and reports the selected items on OK.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinnerSearch extends AppCompatSpinner {
    private List<KeyPairBoolData> items = new ArrayList<>();
    private MultiSpinnerListener listener;
    private String searchHint = "";
    private String emptyTitle = "";
    private boolean showSelectAll;

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSearchHint(String hint) { searchHint = hint; }

    public void setEmptyTitle(String title) { emptyTitle = title; }

    public void setShowSelectAllButton(boolean show) { showSelectAll = show; }

    public void setItems(List<KeyPairBoolData> items, MultiSpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        showSelection();
    }

    private List<KeyPairBoolData> selected() {
        List<KeyPairBoolData> list = new ArrayList<>();
        for (KeyPairBoolData item : items) if (item.isSelected()) list.add(item);
        return list;
    }

    private void showSelection() {
        List<String> names = new ArrayList<>();
        for (KeyPairBoolData item : selected()) names.add(item.getName());
        String text = items.isEmpty() ? emptyTitle : names.isEmpty() ? "Select" : TextUtils.join(", ", names);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text}));
    }

    @Override
    public boolean performClick() {
        Context context = getContext();
        List<KeyPairBoolData> shown = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice);
        ListView list = new ListView(context);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(adapter);
        TextView empty = new TextView(context);
        empty.setText(emptyTitle);
        EditText search = new EditText(context);
        search.setHint(searchHint);
        CheckBox all = new CheckBox(context);
        all.setText("Select all");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(search);
        if (showSelectAll) layout.addView(all);
        layout.addView(empty);
        layout.addView(list);
        Runnable filter = () -> {
            shown.clear();
            adapter.clear();
            String query = search.getText().toString().toLowerCase();
            for (KeyPairBoolData item : items) {
                if (item.getName().toLowerCase().contains(query)) {
                    shown.add(item);
                    adapter.add(item.getName());
                }
            }
            for (int i = 0; i < shown.size(); i++) list.setItemChecked(i, shown.get(i).isSelected());
            empty.setVisibility(shown.isEmpty() ? VISIBLE : GONE);
        };
        filter.run();
        list.setOnItemClickListener((parent, view, position, id) -> shown.get(position).setSelected(list.isItemChecked(position)));
        all.setOnClickListener(v -> {
            for (KeyPairBoolData item : shown) item.setSelected(all.isChecked());
            filter.run();
        });
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) { filter.run(); }
        });
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    showSelection();
                    listener.onItemsSelected(selected());
                })
                .show();
        return true;
    }
}
