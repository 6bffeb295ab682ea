package unnamed

/**
 * The second parameter is ignored, and both repositories are taken from s.
 */
val factoryHistory: (s: gk6, p: ak6) -> HistoryViewModel = { s, _ ->
  HistoryViewModel(
    s.c(HistoryRepository::class, null, null) as HistoryRepository,
    s.c(LibraryRepository::class, null, null) as LibraryRepository
  )
}
