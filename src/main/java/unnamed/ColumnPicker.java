package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.picker.DatePicker;
import androidx.leanback.widget.picker.PickerColumn;

import java.util.ArrayList;
import java.util.List;

/** A date picker that lists its column views and their values, read through the picker's public API. */
public class ColumnPicker extends DatePicker {
    public final ArrayList<VerticalGridView> columns;
    public final ArrayList<ColumnValue> columnValues;

    public ColumnPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DatePicker set its columns up before these lists existed.
        columns = new ArrayList<>();
        columnValues = new ArrayList<>();
        collectColumns(this);
        notifyColumn(-1);
    }

    @Override
    public void setColumns(List<PickerColumn> newColumns) {
        super.setColumns(newColumns);
        if (columns == null) return;
        columns.clear();
        collectColumns(this);
        notifyColumn(-1);
    }

    /** Reads the columns' values again after column [index] moved (-1: all of them). */
    public void notifyColumn(int index) {
        columnValues.clear();
        for (int i = 0; i < getColumnsCount(); i++) {
            PickerColumn column = getColumnAt(i);
            columnValues.add(new ColumnValue(column.getMinValue(), column.getCurrentValue()));
        }
    }

    private void collectColumns(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof VerticalGridView) {
                columns.add((VerticalGridView) child);
            } else if (child instanceof ViewGroup) {
                collectColumns((ViewGroup) child);
            }
        }
    }
}
