/*
 * Dialog button listener that dismisses the dialog whichever button was pressed; one stateless
 * INSTANCE is shared.
 */
package alarm;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener
{
    public static final DismissListener INSTANCE = new DismissListener();
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
