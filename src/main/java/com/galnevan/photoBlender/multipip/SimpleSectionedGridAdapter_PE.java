package com.galnevan.photoBlender.multipip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a grid adapter and puts a header row before each section. A header takes the first cell
 * of a row of its own; its header layout is widened to the grid so it spans the row (a grid that
 * does not clip its children shows it whole). The rest of that row, and of the row a section
 * ends on, are hidden copies of the header or of the last item, as the grid takes each row's
 * height from its last cell. Item cells keep the wrapped adapter's items and ids; the other cells
 * cannot be clicked.
 */
public class SimpleSectionedGridAdapter_PE extends BaseAdapter {

    private static final int ITEM = 0, HEADER = 1, HEADER_FILLER = 2, ITEM_FILLER = 3;

    private final Context contextPE;
    private final BaseAdapter baseAdapterPE;
    private final int sectionResourceIdPE;
    private final int headerLayoutResIdPE;
    private final int headerTextViewResIdPE;
    private GridView gridViewPE;
    private Section[] sectionsPE = new Section[0];
    // One {kind, value} a cell: value is the wrapped position for ITEM and ITEM_FILLER, the
    // section index for HEADER and HEADER_FILLER.
    private final List<int[]> cellListPE = new ArrayList<>();
    private int cellsColumnsPE;

    public static class Section {
        int firstPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public SimpleSectionedGridAdapter_PE(Context context, BaseAdapter baseAdapter, int sectionResourceId,
                                         int headerLayoutResId, int headerTextViewResId) {
        contextPE = context;
        baseAdapterPE = baseAdapter;
        sectionResourceIdPE = sectionResourceId;
        headerLayoutResIdPE = headerLayoutResId;
        headerTextViewResIdPE = headerTextViewResId;
    }

    public void setGridView(GridView gridView) {
        gridViewPE = gridView;
    }

    /**
     * Sections in ascending order of their first wrapped position.
     */
    public void setSections(Section[] sections) {
        sectionsPE = sections;
        cellsColumnsPE = 0;
        notifyDataSetChanged();
    }

    /**
     * The grid knows its column count once measured; the cells are laid out again when it
     * changes.
     */
    private List<int[]> cellsPE() {
        int columns = gridViewPE == null ? 1 : Math.max(1, gridViewPE.getNumColumns());
        if (columns != cellsColumnsPE) {
            cellListPE.clear();
            int next = 0;
            for (int item = 0; item < baseAdapterPE.getCount(); item++) {
                while (next < sectionsPE.length && sectionsPE[next].firstPosition == item) {
                    while (cellListPE.size() % columns != 0) cellListPE.add(new int[]{ITEM_FILLER, item - 1});
                    cellListPE.add(new int[]{HEADER, next});
                    while (cellListPE.size() % columns != 0) cellListPE.add(new int[]{HEADER_FILLER, next});
                    next++;
                }
                cellListPE.add(new int[]{ITEM, item});
            }
            cellsColumnsPE = columns;
        }
        return cellListPE;
    }

    @Override
    public int getCount() {
        return cellsPE().size();
    }

    @Override
    public Object getItem(int position) {
        int[] cell = cellsPE().get(position);
        return cell[0] == ITEM ? baseAdapterPE.getItem(cell[1]) : null;
    }

    @Override
    public long getItemId(int position) {
        int[] cell = cellsPE().get(position);
        return cell[0] == ITEM ? baseAdapterPE.getItemId(cell[1]) : -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return cellsPE().get(position)[0] == ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapterPE.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int[] cell = cellsPE().get(position);
        if (cell[0] == ITEM || cell[0] == ITEM_FILLER) return baseAdapterPE.getItemViewType(cell[1]);
        return baseAdapterPE.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] cell = cellsPE().get(position);
        if (cell[0] == ITEM || cell[0] == ITEM_FILLER) {
            View view = baseAdapterPE.getView(cell[1], convertView, parent);
            view.setVisibility(cell[0] == ITEM ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(contextPE).inflate(sectionResourceIdPE, parent, false);
        }
        convertView.setVisibility(cell[0] == HEADER ? View.VISIBLE : View.INVISIBLE);
        int gridWidth = gridViewPE == null ? 0
                : gridViewPE.getWidth() - gridViewPE.getPaddingLeft() - gridViewPE.getPaddingRight();
        View headerLayout = convertView.findViewById(headerLayoutResIdPE);
        if (gridWidth > 0 && headerLayout.getLayoutParams().width != gridWidth) {
            headerLayout.getLayoutParams().width = gridWidth;
            headerLayout.requestLayout();
        }
        ((TextView) convertView.findViewById(headerTextViewResIdPE)).setText(sectionsPE[cell[1]].title);
        return convertView;
    }
}
