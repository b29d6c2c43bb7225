/*
 * Reports a download event by mode. Mode 15 is only logged. Any other mode shows a short toast
 * naming the music track for 13 and the voice track otherwise.
 */
package app.download

import android.content.Context
import android.util.Log
import android.widget.Toast
import selnolin.tiradadetarot.tarotangeles.R

/** Download events: 15 progress, 13 the music failed, 14 the voice failed. */
class DownloadHandler(val mode: Int) {
    fun handle(context: Context, detail: String) {
        if (mode == 15) {
            Log.d("download", detail)
        } else {
            val track = context.getString(if (mode == 13) R.string.music else R.string.voice)
            Toast.makeText(context, context.getString(R.string.download_failed, track), Toast.LENGTH_SHORT).show()
        }
    }
}
