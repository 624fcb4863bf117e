// Stand-in for the sticky-header helpers used by the in-tree com.j.header classes (not served):
// the adapter side of a sticky header (which header an item belongs to, and its view holder).
package com.sticky.header;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface HeaderAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
