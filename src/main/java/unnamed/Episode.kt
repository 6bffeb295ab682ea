package unnamed

/**
 * A block of episode numbers, start to end (1-based), as the block list shows it, e.g. 51-100.
 */
data class Episode(val start: Int, val end: Int, var selected: Boolean = false)
