package unnamed


val historyModule = module {
    // Registers one shared DAO instance, built from a dependency that the container resolves.
    single { DatabaseModule.getFavoriteMovieDao(get()) }
}
