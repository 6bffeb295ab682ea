/*
 * Builds a PreferencesViewModel from the PreferencesRepository fetched with Scope.get, and ignores
 * the parameters.
 */
package unnamed

val factoryPreferences: (s: Scope, p: ParametersHolder) -> PreferencesViewModel = { s, _ ->
  PreferencesViewModel(
    s.get(PreferencesRepository::class, null, null) as PreferencesRepository
  )
}
