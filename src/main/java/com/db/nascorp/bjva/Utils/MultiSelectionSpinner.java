/*
 * A spinner that opens a dialog of checkboxes instead of its own dropdown. The checked state lives
 * in a boolean array that runs parallel to the item list. When the dialog closes, the spinner's
 * single displayed row becomes a comma-joined label of the chosen items and the listener receives
 * the array. setItems must be called first; until then a tap falls back to the normal spinner.
 */
package com.db.nascorp.bjva.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

public class MultiSelectionSpinner extends AppCompatSpinner implements DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnCancelListener {

    private List<String> mItems;
    /**
     * One flag per item, indexed like mItems. The dialog writes into this array, and reopening
     * passes the same array back, so earlier choices show as checked.
     */
    private boolean[] mSelected;
    private String mDefaultText;
    private MultiSpinnerListener mListener;

    public MultiSelectionSpinner(Context context) {
        super(context);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItems(List<String> items, String defaultText, MultiSpinnerListener listener) {
        mItems = items;
        mDefaultText = defaultText;
        mListener = listener;
        // Every call clears all selections, even when the new list matches the old one.
        mSelected = new boolean[items.size()];
        mShowText(defaultText);
    }

    @Override
    public boolean performClick() {
        if (mItems == null) {
            return super.performClick();
        }
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(mItems.toArray(new CharSequence[0]), mSelected, this)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(this)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        mSelected[which] = isChecked;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        StringBuilder mText = new StringBuilder();
        // For items [A, B, C] with flags [true, false, true] the label is "A, C"; with no flags
        // set, the default text is shown instead.
        for (int i = 0; i < mSelected.length; i++) {
            if (mSelected[i]) {
                if (mText.length() > 0) {
                    mText.append(", ");
                }
                mText.append(mItems.get(i));
            }
        }
        mShowText(mText.length() > 0 ? mText.toString() : mDefaultText);
        // The listener gets this same array object, not a copy, so any change it makes alters the
        // spinner's selection.
        mListener.onItemsSelected(mSelected);
    }

    private void mShowText(String text) {
        // A one-element adapter is how the label is displayed as the spinner's row.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text}));
    }

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }
}
