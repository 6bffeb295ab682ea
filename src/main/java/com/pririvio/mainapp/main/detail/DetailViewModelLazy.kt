/*
 * Defers creating the fragment's AppConfigViewModel. Each invoke passes the fragment, the model
 * class and the stored qualifier and parameters to CropImage.s and returns the result untyped,
 * with no caching here.
 */
package com.pririvio.mainapp.main.detail

import androidx.fragment.app.Fragment
import com.theartofdev.edmodo.cropper.CropImage
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.AppConfigViewModel
import unnamed.Qualifier

class DetailViewModelLazy(
    val fragment: Fragment,
    qualifier: Qualifier?,
    parameters: Function0<*>?
) : Lambda<Any?>(0), Function0<Any?> {
    val qualifier: Qualifier? = qualifier
    val parameters: Function0<*>? = parameters

    override fun invoke(): Any? {
        return CropImage.s(fragment, AppConfigViewModel::class, qualifier, parameters)
    }
}
