package unnamed

/**
 * The second parameter is ignored, and only the repository is taken from s.
 */
val factoryPreferences: (s: gk6, p: ak6) -> PreferencesViewModel = { s, _ ->
  PreferencesViewModel(
    s.c(PreferencesRepository::class, null, null) as PreferencesRepository
  )
}
