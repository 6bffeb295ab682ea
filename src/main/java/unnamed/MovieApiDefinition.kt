package unnamed

import com.theartofdev.edmodo.cropper.CropImage

object MovieApiDefinition: (gk6, ak6) -> Any? {

    /**
     * Resolves the three dependencies from the scope on every call; parameters is never read.
     */
    override fun invoke(scope: gk6, parameters: ak6): Any? {
        return CropEventDispatcher.create(
            CropImage.a(scope),
            scope.c<he6>(he6::class, null, null),
            scope.c<ManagerUserPrefs>(ManagerUserPrefs::class, null, null),
            scope.c<ScopeRegistry>(ScopeRegistry::class, null, null)
        )
    }
}
