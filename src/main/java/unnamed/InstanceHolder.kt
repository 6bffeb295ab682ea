package unnamed

class InstanceHolder(container: Container, scope: Scope, parameters: (() -> ParametersHolder?)?) {
    val scope: Scope = scope
    /**
     * The supplier runs once in init; instance keeps that single result.
     */
    val factory: (() -> ParametersHolder?)? = parameters
    val instance: ParametersHolder

    init {
        // Falls back to an empty holder when no parameters are supplied
        instance = parameters?.invoke() ?: ParametersHolder()
    }
}
