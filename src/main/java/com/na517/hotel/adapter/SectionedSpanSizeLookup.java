package com.na517.hotel.adapter;

import android.support.v7.widget.GridLayoutManager;

/**
 * Extension of GridLayoutManager.SpanSizeLookup which is aware of
 * SectionedRecyclerViewAdapter instances.
 *
 * <p>Example:</br>
 *<pre>
 * // Create the layout manager
 *   mLayoutManager = new GridLayoutManager(getActivity(), NUM_COLUMNS);
 *
 *                 // Create the span sizer and set it to the layout manager
 *   SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(adapter, mLayoutManager);
 *   mLayoutManager.setSpanSizeLookup(lookup);
 *
 *                 // Set the adapter
 *   myRecyclerView.setAdapter(adapter);
 *</pre>
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

  /**
   * Sectioned adapter instance.
   */
  protected SectionedRecyclerViewAdapter<?, ?, ?, ?> adapter = null;

  /**
   * Layout manager instance.
   */
  protected GridLayoutManager layoutManager = null;

  /**
   * Constructor.
   *
   * @param adapter
   *          sectioned adapter
   * @param layoutManager
   *          the grid layout manager the {@link SectionedSpanSizeLookup} is being used
   *          with
   */
  public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?, ?> adapter,
                                 GridLayoutManager layoutManager) {
    super();
    this.adapter = adapter;
    this.layoutManager = layoutManager;
  }

  @Override
  public int getSpanSize(int position) {
    if (adapter.hasHeader()) {
      if (position == 0) { // header
        return layoutManager.getSpanCount();
      } else if (position < adapter.getItemCount()) {
        return (adapter.isSectionHeaderPosition(position - 1)
            || adapter.isSectionFooterPosition(position - 1)) ? layoutManager.getSpanCount()
            : 1;
      } else { // footer
        return layoutManager.getSpanCount();
      }
    } else {
      if (position < adapter.getItemCount()) {
        return (adapter.isSectionHeaderPosition(position)
            || adapter.isSectionFooterPosition(position)) ? layoutManager.getSpanCount()
            : 1;
      } else {
        // Positions past getItemCount are treated as the trailing footer and fill the row.
        return layoutManager.getSpanCount();
      }
    }
  }

}
