/*
 * Defers creating MovieDetailViewModel. Each invoke passes the stored scope, owner, qualifier and
 * parameters, together with the model class, to CropImage.u and returns the result untyped.
 * Nothing is cached here, so repeated invokes repeat the call.
 */
package com.pririvio.mainapp.main.detail

import androidx.lifecycle.ViewModelStoreOwner
import com.theartofdev.edmodo.cropper.CropImage
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.MovieDetailViewModel
import unnamed.Qualifier
import unnamed.Scope

class DetailActivityViewModelLazy(
    val scope: Scope,
    val owner: ViewModelStoreOwner,
    qualifier: Qualifier?,
    parameters: Function0<*>?
) : Lambda<Any?>(0), Function0<Any?> {
    val qualifier: Qualifier? = qualifier
    val parameters: Function0<*>? = parameters

    override fun invoke(): Any? {
        return CropImage.u(scope, owner, MovieDetailViewModel::class, qualifier, parameters)
    }
}
