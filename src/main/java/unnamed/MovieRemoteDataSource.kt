package unnamed

/**
 * Movie remote data source
 */
class MovieRemoteDataSource(val movieApi: MovieApi,
                            val rxSchedulers: HistoryDao) {
    val schedulers get() = rxSchedulers
}
