package unnamed

class DefaultHolder {

    /**
     * Each holder creates its own Source and never replaces it.
     */
    val store = Source()
}
