/*
 * Row callbacks by adapter position: onItemClick for a tap and onItemAction for another per-row
 * action.
 */
package photo.tool.app.core.listener;

public interface OnItemClickListener {
    void onItemClick(int position);

    void onItemAction(int position);
}
