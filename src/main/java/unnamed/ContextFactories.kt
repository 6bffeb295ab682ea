/*
 * Both factories ignore the scope and parameters and return the context their declaration holds.
 * ApplicationFactory casts it, so a held context that is not an Application throws
 * ClassCastException.
 */
package unnamed

import android.app.Application
import android.content.Context

/** Gives the Application that [declaration] holds. */
class ApplicationFactory(val declaration: ApplicationContextDeclaration) : (Scope, ParametersHolder) -> Application {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Application = declaration.context as Application
}

/** Gives the Context that [declaration] holds. */
class ContextFactory(val declaration: ContextDeclaration) : (Scope, ParametersHolder) -> Context {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Context = declaration.context
}
