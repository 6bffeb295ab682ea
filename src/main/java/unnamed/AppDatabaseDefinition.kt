/*
 * Adapts DatabaseModule.buildDatabase to the container's two-argument factory shape, feeding it
 * the application context that CropImage.a resolves from the scope.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage

/**
 * Factory called with a scope and parameters; the parameters are never read.
 */
class AppDatabaseDefinition : Function2<Scope, ParametersHolder, Any?> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        // Calls buildDatabase on every invocation, with a value taken from the scope.
        return DatabaseModule.buildDatabase(CropImage.a(scope))
    }
}
