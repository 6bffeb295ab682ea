/*
 * Passes the movie's id as an Int, together with the row position, to the adapter's listener.
 */
package unnamed

import android.view.View
import com.pririvio.base.api.model.DataMovie

class MovieItemClickListener(
    private val adapter: MovieAdapter2,
    private val movie: DataMovie,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Nothing happens when the movie id is null or the adapter has no listener.
        movie.id?.toInt()?.let { adapter.listener?.onItemClick(it, position) }
    }
}
