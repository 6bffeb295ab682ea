/*
 * Fills the store's avatar section from observed ShopAvatarData. The avatar in use goes into the
 * preview, every avatar goes to the adapter, and the change price goes into the upload text.
 */
package unnamed

import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.ShopAvatarData
import com.pririvio.mainapp.main.store.StoreFragment
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Each value is cast to ShopAvatarData?, so this observer must only be attached to LiveData of
 * that type; any other type throws ClassCastException.
 */
class ShopAvatarDataObserver<T>(
    private val fragment: StoreFragment
) : Observer<T> {
    /**
     * A null value is ignored entirely.
     */
    override fun onChanged(t: T) {
        (t as ShopAvatarData?)?.let {
            // With null data the preview and adapter are skipped, but the description is still
            // set.
            it.data?.let { listImages ->
                val currentAva = listImages.firstOrNull { image -> image.isUsing == true }
                // Only the first image with isUsing true is shown. If there is none, or its url is
                // null, the preview keeps what it had.
                currentAva?.url?.let { avaUrl ->
                    fragment.let {
                        // The Glide request is bound to the fragment's lifecycle, and the default
                        // avatar shows until the image loads.
                        Glide.with(it)
                            .load(avaUrl)
                            .placeholder(R.drawable.user_avatar_default)
                            .into(fragment.findCachedViewById(ViewIds.ava_preview) as CircleImageView)
                    }
                }

                // The adapter gets the whole list, including the image in use.
                fragment.avatarAdapter?.setData(listImages)
            }

            // Price falls back to 500 when changePrice is null, giving "Spent <b>500 coins</b>".
            val uploadDescription = "Spent <b>${it.changePrice ?: 500} coins</b> to upload your avatar."

            (fragment.findCachedViewById(ViewIds.upload_description) as TextView).text = CropImage.g(uploadDescription)
        }
    }
}
