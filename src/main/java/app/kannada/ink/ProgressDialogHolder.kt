/*
 * A process-wide singleton that holds at most one dialog and is null until something sets it.
 */
package app.kannada.ink

import android.app.Dialog

/** The dialog shown while the recognition model downloads. */
object ProgressDialogHolder {
    var dialog: Dialog? = null
}
