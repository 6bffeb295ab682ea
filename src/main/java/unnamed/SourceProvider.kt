package unnamed

/**
 * Gives read-only access to one Container through a property.
 */
interface SourceProvider {
  val source: Container
}
