/*
 * A callback that reports a tap or a long press by list position.
 */
package com.vr9.cv62.tvl.listener;

public interface OnItemClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
