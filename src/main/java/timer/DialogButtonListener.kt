package timer

import android.content.DialogInterface

/**
 * The button listener of the menu's dialogs, chosen by action: 0 for Help's OK, 1 for About's
 * button. Either press closes its dialog.
 */
class DialogButtonListener(val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
