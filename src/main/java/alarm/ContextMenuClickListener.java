/*
 * Opens a view's context menu on click, shared through one INSTANCE because it keeps no state.
 */
package alarm;

import android.os.Build;
import android.view.View;

public final class ContextMenuClickListener implements View.OnClickListener
{
    public static final ContextMenuClickListener INSTANCE = new ContextMenuClickListener();
    
    @Override
    public final void onClick(final View view) {
        final int itemType = RadioListAdapter.ViewHolder.TYPE_ITEM;
        // The positioned showContextMenu(x, y) exists only from API 24 (N); older releases use the
        // overload without coordinates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.showContextMenu(view.getX(), view.getY());
        }
        else {
            view.showContextMenu();
        }
    }
}
