/*
 * Holds an InjectionModule built by CropImage.I, with a callback that scopes
 * FavoritesScopeDefinition to FavoritesFragment's class qualifier.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.mainapp.main.favorites.FavoritesFragment

object FavoritesConfigHolder {

    val favoritesConfig: InjectionModule =
        CropImage.I(false, false, {
            it.scope(ClassQualifier(FavoritesFragment::class), FavoritesScopeDefinition)
        }, 3)
}
