package unnamed


val historyModule = module {
    // Registers one shared DAO instance, built from a dependency that Koin resolves.
    single { HistoryDataSource.provideSettingsDao(get()) }
}
