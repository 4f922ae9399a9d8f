// Stand-in for multispinnerfilter's MultiSpinnerListener (not served by the registries): receives the selected items.
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface MultiSpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> selectedItems);
}
