/*
 * Filters the fragment's allVideos on every text change, keeping those whose fileName contains the
 * typed text regardless of case under the default locale, and gives the mapped items to the
 * adapter. Empty text keeps every video, and the other two callbacks do nothing.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.pririvio.mainapp.main.download.DownloadListFragment
import java.util.Locale

class DownloadSearchWatcher(
  val fragment: DownloadListFragment
) : TextWatcher {

  override fun afterTextChanged(s: Editable?) {
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    val keyWord = s.toString()

    val filtered = fragment.allVideos.filter {
      it.fileName.lowercase(Locale.getDefault()).contains(keyWord.lowercase(Locale.getDefault()))
    }.toMutableList()
    fragment.adapter?.setVideos(fragment.mapToItems(filtered))

  }
}
