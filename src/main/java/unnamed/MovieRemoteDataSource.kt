package unnamed

/**
 * Movie remote data source
 */
class MovieRemoteDataSource(val movieApi: MovieApi,
                            val rxSchedulers: RxSchedulers) {
    val schedulers get() = rxSchedulers
}
