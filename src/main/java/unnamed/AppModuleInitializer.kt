package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object AppModuleInitializer: (Scope, ParametersHolder) -> Any? {

    /**
     * Resolves the three dependencies from the scope on every call; parameters is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any? {
        return CropEventDispatcher.create(
            CropImage.a(scope),
            scope.get<he6>(he6::class, null, null),
            scope.get<ManagerUserPrefs>(ManagerUserPrefs::class, null, null),
            scope.get<ScopeRegistry>(ScopeRegistry::class, null, null)
        )
    }
}
