/*
 * Holds an InjectionModule built by CropImage.I, with a callback that scopes SearchScopeDefinition
 * to SearchFragment's class qualifier.
 */
package unnamed

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.mainapp.main.search.SearchFragment

object SearchConfigHolder {

    val searchConfig: InjectionModule =
        CropImage.I(false, false, {
            it.scope(ClassQualifier(SearchFragment::class), SearchScopeDefinition)
        }, 3)
}
