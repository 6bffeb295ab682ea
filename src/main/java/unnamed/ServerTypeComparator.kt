/*
 * Orders ServerData so that servers whose typeServer matches the IFRAME type, ignoring case in the
 * default locale, sort after all others. A null typeServer counts as not matching.
 */
package unnamed

import com.pririvio.base.api.model.MovieDetailData
import com.pririvio.base.api.model.ServerData
import java.util.Locale

class ServerTypeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues(
            (o1 as ServerData).typeServer?.lowercase(Locale.getDefault()) == MovieDetailData.Companion.ServerType.IFRAME.type!!.lowercase(Locale.getDefault()),
            (o2 as ServerData).typeServer?.lowercase(Locale.getDefault()) == MovieDetailData.Companion.ServerType.IFRAME.type!!.lowercase(Locale.getDefault())
        )
    }
}
