// Stand-in for EditSpinner (com.reginald.editspinner, not served by any registry here): a text
// field that also offers its adapter's items in a drop-down list to pick from.
package com.reginald.editspinner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatEditText;

public class EditSpinner extends AppCompatEditText {

    /** Turns a picked item into the text shown in the field. */
    public interface ItemConverter {
        String convertItemToString(Object selectedItem);
    }

    private final ListPopupWindow popup;
    private ListAdapter adapter;
    private ItemConverter itemConverter;
    private AdapterView.OnItemClickListener itemClickListener;

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            Object item = adapter.getItem(position);
            setText(itemConverter != null ? itemConverter.convertItemToString(item) : String.valueOf(item));
            popup.dismiss();
            if (itemClickListener != null) itemClickListener.onItemClick(parent, view, position, id);
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
    }

    public void setItemConverter(ItemConverter itemConverter) {
        this.itemConverter = itemConverter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** A field that isn't editable takes no typing; its items are still offered. */
    public void setEditable(boolean editable) {
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
    }

    /** The drop-down mark at the end of the field; null removes it. */
    public void setDropDownDrawable(Drawable drawable) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && adapter != null && !adapter.isEmpty()) {
            popup.show();
        }
        return super.onTouchEvent(event);
    }
}
