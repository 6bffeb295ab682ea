package unnamed

/**
 * Gives read-only access to one Source through a property.
 */
interface SourceProvider {
  val source: Source
}
