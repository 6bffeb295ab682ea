/*
 * On click, reads the user name from the migrate dialog, sends it with the user id and a
 * context-derived value to the migrate endpoint on the io scheduler, observes the result on the
 * main thread, and dismisses the dialog.
 */
package unnamed

import android.view.View
import android.widget.EditText
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.mainapp.main.profile.ProfileFragment

class UserMigrationClickListener(val fragment: ProfileFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        val editText = fragment.migrateDialog?.findViewById<EditText>(R.id.edt_user_name)
        val userKey = editText?.text
        // Blank input such as "  " returns here, leaving the dialog open.
        if (userKey?.isBlank() == true)
            return

        fragment.hasLoadedCoins = true
        with(fragment.viewModel) {
            compositeDisposable.add(
                movieRepository.remoteDataSource.movieApi.fetchUserMigrate(getUserId(), CropImage.l(fragment.requireContext()), fragment.migrateDialog?.findViewById<EditText>(R.id.edt_user_name)?.text.toString())
                    .retrofitResponseToResult()
                    .subscribeOn(movieRepository.remoteDataSource.rxSchedulers.io())
                    .observeOn(movieRepository.remoteDataSource.rxSchedulers.androidMainThread())
                    .subscribeWith(UserInfoObserver())
            )
        }
        // Runs right after the request is started, so the dialog closes before any response
        // arrives.
        fragment.migrateDialog?.dismiss()
    }
}
