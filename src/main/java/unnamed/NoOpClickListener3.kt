/*
 * Click listener that ignores every click; instance returns the singleton itself.
 */
package unnamed

import android.view.View

object NoOpClickListener3 : View.OnClickListener{
    override fun onClick(v: View?){}

    val instance get() = this
}
