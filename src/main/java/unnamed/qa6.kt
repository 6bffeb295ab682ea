/*
 * Initialises a to tc6.h or x96.c, chosen by fa6.a, before the init block runs. The init block
 * then reads wb6.b and tc6.g and throws NullPointerException when tc6.h is null.
 */
package unnamed

object qa6 {
  @JvmField
  val a: ha6 = if (fa6.a) tc6.h else x96.c

  init {
    wb6.b
    if (tc6.h == null) {
      throw NullPointerException()
    }
    tc6.g
  }

  @JvmStatic
  fun a(): nb6 = kc6.b
}
