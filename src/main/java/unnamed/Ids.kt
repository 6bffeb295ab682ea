package unnamed

/** The view id table, as some files name it. */
typealias Ids = ViewIds
