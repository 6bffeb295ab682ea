package unnamed

import android.view.View

// Click listener that ignores clicks.
object NoOpClickListener : View.OnClickListener {
  /**
   * One shared instance can be set on any number of views.
   */
  override fun onClick(view: View) {
  }
}
