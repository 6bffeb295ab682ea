/*
 * Subclass of re6 whose overrides return constructor values: c gives d, e gives c, and t gives b.
 */
package unnamed

class qe6(
    val b: xh6,
    val c: fe6?,
    val d: Long
) : re6() {
  override fun c(): Long = d

  override fun e(): fe6? = c

  override fun t(): xh6 = b
}
