/*
 * Builds a HistoryViewModel from the MovieRepository and LibraryRepository fetched with Scope.get,
 * and ignores the parameters.
 */
package unnamed

val factoryHistory: (s: Scope, p: ParametersHolder) -> HistoryViewModel = { s, _ ->
  HistoryViewModel(
    s.get(MovieRepository::class, null, null),
    s.get(LibraryRepository::class, null, null)
  )
}
