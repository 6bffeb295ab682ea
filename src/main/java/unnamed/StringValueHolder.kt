/*
 * Holds one nullable string and compares by that value; a null value hashes to 0 and prints as
 * "null".
 */
package unnamed

class StringValueHolder(b: String?) : HasValue<String?> {
  override val value: String? = b
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StringValueHolder) return false
    return value == other.value
  }

  override fun hashCode(): Int {
    return value.hashCode()
  }

  override fun toString(): String {
    return value.toString()
  }
}
