/*
 * Shows each given string as one plain text row in the platform's simple_list_item_1 layout.
 */
package com.pritelin.itubedownloader;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The home grid's cells: one source name each. */
public class ItemAdater extends ArrayAdapter<String> {
    public ItemAdater(Context context, String[] items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
