/*
 * Runs the avatar shop screen: a three-column grid of avatars to choose from, and an upload path
 * for a cropped photo that costs coins. onViewCreated wires the click listeners and LiveData
 * observers, then fetches the shop avatars for the current user. Every request follows the same
 * chain: an API call converted with retrofitResponseToResult, run on the io scheduler, delivered
 * on the main thread to an observer from AvatarViewModel, and added to its disposables. A crop
 * result comes back through onActivityResult, which uploads the image, lowers coins by the change
 * price and restarts CoinCountDownTimer. Showing the fragment locks the drawer, and destroying its
 * view unlocks it.
 */
package com.pririvio.mainapp.main.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.api.model.AvatarData
import com.pririvio.base.api.model.SelectAvatarRequest
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.base.ui.BaseFragment
import com.pririvio.mainapp.main.MainActivity
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import unnamed.sharedViewModel
import unnamed.viewModel
import unnamed.AppConfigViewModel
import unnamed.AvatarAdapter
import unnamed.AvatarListLiveObserver
import unnamed.ShopAvatarDataObserver
import unnamed.AvatarViewModel
import unnamed.CoinCountDownTimer
import unnamed.ImageLoader
import unnamed.StoreClickListener
import unnamed.UserInfoObserver
import unnamed.ViewIds

class StoreFragment : BaseFragment() {

    // ------------------------------------------------------------------------
    // Variables
    // ------------------------------------------------------------------------
    private val userViewModel: AppConfigViewModel by sharedViewModel()
    /**
     * Supplies the observer for each request this fragment starts and holds their subscriptions in
     * its disposables.
     */
    private val avatarViewModel: AvatarViewModel by viewModel()

    private var mainActivity: MainActivity? = null

    /**
     * Lowered by the change price in onActivityResult; the coin label there is set from its value
     * before that subtraction.
     */
    var coins: Int = 0
    var avatarAdapter: AvatarAdapter? = null
    /**
     * Holds views of the current layout only, which is why onDestroyView clears it.
     */
    private val viewCache = HashMap<Int, View?>()

    /**
     * At most one timer runs at a time: a new crop result cancels the old timer before replacing
     * it, and onDestroyView cancels it too.
     */
    private var countDownTimer: CountDownTimer? = null


    // ------------------------------------------------------------------------
    // Fragment life circle
    // ------------------------------------------------------------------------
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_store, container, false)
    }


    override fun onDestroyView() {
        super.onDestroyView()

        countDownTimer?.cancel()
        viewCache.clear()

        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_UNLOCKED)
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // A fragment that is hidden and shown again does not repeat onViewCreated, so the bottom
        // bar, drawer lock and current tag are applied again here.
        if (isHidden.not()) {
            mainActivity?.setBottomNavigationVisible(true)
            mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mainActivity?.setCurrentFragmentTag(TAG)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Logged each time the view is created, including when the fragment returns from the back
        // stack.
        FirebaseAnalytics.getInstance(requireContext()).logEvent("open_shop", null)

        mainActivity = activity as MainActivity
        mainActivity!!.setBottomNavigationVisible(true)
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        // back button
        requireView().findViewById<ImageView>(ViewIds.btn_back)
                .setOnClickListener(StoreClickListener(0, this))

        // init recycler view avatar
        requireView().findViewById<RecyclerView>(ViewIds.rcv_store_avatar).apply {
            // Three avatars per row.
            layoutManager = GridLayoutManager(this@StoreFragment.context, 3)

            avatarAdapter = AvatarAdapter(requireContext()).apply {
                // avatarListener is set when the fragment is constructed, so it is already
                // non-null here.
                setListener(avatarListener)
            }

            adapter = avatarAdapter
        }

        // upload a new avatar
        requireView().findViewById<TextView>(ViewIds.btn_upload_avatar)
                ?.setOnClickListener(StoreClickListener(1, this))


        // VIEW MODEL
        // observe user info
        userViewModel.userInfoLiveData.observe(viewLifecycleOwner, UserInfoObserver(this))
        // observe shop avatar list
        avatarViewModel.shopAvatarLiveData.observe(viewLifecycleOwner, ShopAvatarDataObserver(this))
        // observe avatar list
        avatarViewModel.avatarListLiveData.observe(viewLifecycleOwner, AvatarListLiveObserver(this))


        // FETCH DATA
        // get the shop avatars of the current user
        userViewModel.userInfoLiveData.value?.userId?.toInt()?.let {
            // Runs only if user info already holds a userId; otherwise no shop fetch is made from
            // here.
            val remoteDataSource = avatarViewModel.movieRepository.remoteDataSource
            val call = remoteDataSource.movieApi.fetchShopAvatar(it)
                    .retrofitResponseToResult()
                    .subscribeOn(remoteDataSource.schedulers.io())
                    .observeOn(remoteDataSource.schedulers.androidMainThread())
            val observer = avatarViewModel.ShopAvatarObserver()
            call.subscribe(observer)
            // The subscription ends with the view model's disposables, not with this view.
            avatarViewModel.disposables.add(observer)
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        // Cancelled crops and other request codes are left to super alone.
        if (resultCode == Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            val result: CropImage.ActivityResult = data?.getParcelableExtra<CropImage.ActivityResult>(CropImage.CROP_IMAGE_EXTRA_RESULT)!!
            val resultUri = result.b
            val userId = userViewModel.getUserId()

            // upload the cropped image as the new avatar
            resultUri.path?.let { path ->
                val file = File(path)
                val mediaType = "image/jpeg".toMediaTypeOrNull()
                // Sends form field "image" with the local path as its file name and the content
                // declared as image/jpeg.
                val image = MultipartBody.Part.createFormData("image", path, file.asRequestBody(mediaType))
                val remoteDataSource = avatarViewModel.movieRepository.remoteDataSource
                val call = remoteDataSource.movieApi.userUploadAvatar(userId, image)
                        .retrofitResponseToResult()
                        .subscribeOn(remoteDataSource.schedulers.io())
                        .observeOn(remoteDataSource.schedulers.androidMainThread())
                val observer = avatarViewModel.UploadAvatarObserver()
                call.subscribe(observer)
                avatarViewModel.disposables.add(observer)
            }


            // update coin
            countDownTimer?.cancel()
            // Shows the balance from before the deduction that follows.
            view?.findViewById<TextView>(ViewIds.tv_user_coin)?.text = coins.toString()


            // get change coin
            val changCoin = avatarViewModel.shopAvatarLiveData.value?.changePrice ?: 500
            coins -= changCoin

            // The old timer was cancelled above, so only this one runs.
            countDownTimer = CoinCountDownTimer(this, changCoin, changCoin, 10).apply {
                start()
            }

        }
    }



    // -------------------------------------------------------------------------------------
    // Listener
    // -------------------------------------------------------------------------------------
    private val avatarListener = object : AvatarAdapter.Listener {
        override fun onSelectClick(avatar: AvatarData) {
            // A selection request goes out only when the id converts to an Int.
            avatar.id?.toInt()?.let {
                val userId = userViewModel.getUserId()
                val remoteDataSource = avatarViewModel.movieRepository.remoteDataSource
                val call = remoteDataSource.movieApi.postUserSelectAvatar(SelectAvatarRequest(userId, it))
                        .retrofitResponseToResult()
                        .subscribeOn(remoteDataSource.schedulers.io())
                        .observeOn(remoteDataSource.schedulers.androidMainThread())
                val observer = avatarViewModel.SelectObserver()
                call.subscribe(observer)
                avatarViewModel.disposables.add(observer)
            }
            // The preview loads whenever a url exists, even when no selection request was sent.
            avatar.url?.let {
                ImageLoader
                        .with(requireContext())
                        .load(it)
                        .into(view?.findViewById<CircleImageView>(ViewIds.ava_preview))
            }
        }

    }


    // Looks up a view of the fragment's layout once and keeps it until the view is destroyed.
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    companion object {
        /**
         * The full class name, passed to setCurrentFragmentTag when the fragment is shown again.
         */
        val TAG = StoreFragment::class.java.name
    }
}
