/*
 * Click listener for one movie item. It passes the movie's id, via toInt(), and its position to
 * the adapter's item click listener, and does nothing when the id is null.
 */
package unnamed

import android.view.View
import com.pririvio.base.api.model.DataMovie

class MovieClickListener(private val adapter: MovieAdapter, private val movie: DataMovie, private val position: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        movie.id?.let {
            val id = it.toInt()
            adapter.itemClickListener?.onItemClick(id, position)
        }
    }
}
