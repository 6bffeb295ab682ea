// Stands in for the image cropper library's crop screen: it lets the user pick an image and returns
// it, uncropped, as the crop result (CropImage.ActivityResult under CROP_IMAGE_EXTRA_RESULT).
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import java.io.File

class CropImageActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val picked = data?.data
        if (resultCode == RESULT_OK && picked != null) {
            val file = File(cacheDir, "cropped.jpg")
            // The picked image is copied as it is, with no crop step and no options, while the
            // cropper library lets the user crop it.
            contentResolver.openInputStream(picked)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
            setResult(RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, CropImage.ActivityResult(Uri.fromFile(file))))
        }
        finish()
    }
}
