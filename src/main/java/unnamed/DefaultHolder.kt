package unnamed

class DefaultHolder {

    /**
     * Each holder creates its own Container and never replaces it.
     */
    val store = Container()
}
