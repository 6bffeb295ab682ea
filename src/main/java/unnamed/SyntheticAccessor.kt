/*
 * A class whose only constructor takes a ConstructorMarker; it declares no members.
 */
package unnamed

class SyntheticAccessor(marker: ConstructorMarker)
