package unnamed

/**
 * A block of episode numbers, start to end (1-based), as the block list shows it, e.g. 51-100.
 * offset and a are the block's first number, as CropImage.m's callers read it.
 */
data class Episode(val start: Int, val end: Int, var selected: Boolean = false) {
    val offset get() = start
    val a get() = start
}
