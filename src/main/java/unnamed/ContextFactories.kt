package unnamed

import android.app.Application
import android.content.Context

// MainApplication's names for the two declarations of the Android context.
typealias ApplicationContextDeclaration = ApplicationDefinition
typealias ContextDeclaration = ContextModule

/** Gives the Application that [declaration] holds. */
class ApplicationFactory(val declaration: ApplicationDefinition) : (Scope, ParametersHolder) -> Application {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Application = declaration.context as Application
}

/** Gives the Context that [declaration] holds. */
class ContextFactory(val declaration: ContextModule) : (Scope, ParametersHolder) -> Context {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Context = declaration.context
}
