/*
 * Exposes a fetched user backup and any fetch error as LiveData, fed by the inner
 * UserBackupObserver. Both paths use postValue, so results may come from any thread.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.pririvio.base.api.model.Error
import com.pririvio.base.api.model.UserBackup
import com.pririvio.base.datahandling.ResultObserver

class UserBackupViewModel(
    val movieRepository : MovieRepository
) : BaseViewModel() {

    val backupLiveData = MutableLiveData<UserBackup>()
    val errorLiveData = MutableLiveData<Error>()

    inner class UserBackupObserver : ResultObserver<Any?>() {

        override fun onSuccess(data : Any?) {
            // Any success data that is not a UserBackup throws here.
            val userBackup = data as UserBackup
            backupLiveData.postValue(userBackup)
        }

        // backupLiveData keeps its last value; the screen learns of the failure through errorLiveData.
        override fun onError(error : Error) {
            errorLiveData.postValue(error)
        }
    }
}
