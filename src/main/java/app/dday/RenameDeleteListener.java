/*
 * Routes a choice in the options list to the adapter: index 0 opens the rename dialog, index 1
 * opens the delete confirmation, and any other index does nothing.
 */
package app.dday;

import android.content.DialogInterface;

class RenameDeleteListener implements DialogInterface.OnClickListener {
    final OptionsLongClickListener owner;
    final int position;

    RenameDeleteListener(OptionsLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            owner.adapter.showRenameDialog(position);
        } else if (which == 1) {
            owner.adapter.showDeleteDialog(position);
        }
    }
}
