/*
 * Turns the subclass's section counts into flat RecyclerView positions. setupIndices walks every
 * section and fills four parallel arrays, with one entry per position after the optional list
 * header. The entries record header or footer status, the section, and the index inside that
 * section. A data observer reruns setupIndices on change, insert, remove and range-change notices,
 * so subclasses must notify after their data changes or the tables go stale. getItemViewType and
 * onBindViewHolder step past the list header and read these tables to route each position.
 */
package com.na517.hotel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表 adapter：可选的列表头，每组一个组头、若干条目和可选的组尾。
 * 子类给出分组数、每组条目数和各类 ViewHolder，位置与分组的对应由这里计算。
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, SH extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative type values; the viewType passed to the subclass create methods is always one of
     * these.
     */
    protected static final int TYPE_HEADER = -1;
    protected static final int TYPE_SECTION_HEADER = -2;
    protected static final int TYPE_SECTION_FOOTER = -3;
    protected static final int TYPE_ITEM = -4;

    /** 以下数组按分组位置（不含列表头）索引 */
    protected int[] sectionForPosition = new int[0];
    /**
     * The index inside the section: 0 for headers and footers, and the item index for items.
     */
    protected int[] positionWithInSection = new int[0];
    protected boolean[] isHeader = new boolean[0];
    protected boolean[] isFooter = new boolean[0];
    /**
     * The number of section positions, without the list header. It stays 0 until the first
     * notification.
     */
    private int count = 0;

    public SectionedRecyclerViewAdapter() {
        // The tables are built only when a notification arrives, so before the first notify the
        // adapter reports no section positions.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupIndices();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setupIndices();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                setupIndices();
            }
        });
    }

    private void setupIndices() {
        int sections = getSectionCount();
        int total = 0;
        for (int s = 0; s < sections; s++) {
            // Each section takes one header, its items and an optional footer. Sections with 2 and
            // 0 items and no footers give 3 + 1 = 4 positions.
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        count = total;
        sectionForPosition = new int[total];
        positionWithInSection = new int[total];
        isHeader = new boolean[total];
        isFooter = new boolean[total];
        int index = 0;
        for (int s = 0; s < sections; s++) {
            // Order within a section is header, then items 0 to n-1, then footer. In the example
            // above, positions 0 to 3 map to header of section 0, item 0, item 1, header of
            // section 1.
            setPosition(index++, true, false, s, 0);
            // getItemCountForSection is called a second time here, so it must return the same
            // value as in the counting pass, or an index runs past the arrays or leaves entries
            // unset.
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                setPosition(index++, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                setPosition(index++, false, true, s, 0);
            }
        }
    }

    private void setPosition(int index, boolean header, boolean footer, int section, int position) {
        isHeader[index] = header;
        isFooter[index] = footer;
        sectionForPosition[index] = section;
        positionWithInSection[index] = position;
    }

    @Override
    public int getItemCount() {
        // Adds one for the list header when the subclass has one.
        return count + (hasHeader() ? 1 : 0);
    }

    /** position 为不含列表头的分组位置 */
    public boolean isSectionHeaderPosition(int position) {
        // Bounds-checked, so a position outside the tables reads as an item.
        return position >= 0 && position < isHeader.length && isHeader[position];
    }

    /** position 为不含列表头的分组位置 */
    public boolean isSectionFooterPosition(int position) {
        return position >= 0 && position < isFooter.length && isFooter[position];
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            // Steps past the list header so that the rest indexes the section tables. With a
            // header, adapter position 1 becomes table index 0.
            position--;
        }
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        }
        if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type not listed falls through to the item holder.
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent, viewType);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    /**
     * The casts rely on each create method returning the holder type its bind method expects. A
     * mismatch surfaces as a ClassCastException when the subclass bind method runs.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (hasHeader()) {
            if (position == 0) {
                onBindHeaderViewHolder((H) holder);
                return;
            }
            position--;
        }
        // No bounds check here: the tables must match the item count RecyclerView was given.
        int section = sectionForPosition[position];
        if (isHeader[position]) {
            onBindSectionHeaderViewHolder((SH) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, positionWithInSection[position]);
        }
    }

    protected abstract boolean hasHeader();

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract SH onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHeaderViewHolder(H holder);

    protected abstract void onBindSectionHeaderViewHolder(SH holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
