/*
 * Applies one of two follow-ups to a DetailFragment, chosen by kind: crediting the video coin
 * bonus, or closing the confirm dialog. Both end by re-running user verification with the stored
 * verified status, or NOT_VERIFY when none is stored.
 */
package com.pririvio.mainapp.main.detail

import com.pririvio.base.api.model.UserVerifyStatus

class DetailRefreshTask(
    val kind: Int, // 0=refreshVerified, 1=claimCoin
    val target: Any // DetailFragment
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> { // claim the video coin bonus
                val frag = target as DetailFragment
                val coinConfig = frag.appConfigViewModel.coinConfigLiveData.value
                // The bonus falls back to 10 coins when the config or its videoBonus is null. With
                // a balance of 50, the local coinBalance becomes 60 right after the bonus request,
                // without waiting for its result.
                val point = coinConfig?.videoBonus ?: 10
                frag.viewModel.getCoinBonus(frag.preferences.getUserId(), point)
                frag.coinBalance = frag.coinBalance + point
                frag.viewModel.incrementWatchCount()
                frag.viewModel.verifyUser(
                    frag.preferences.userInfoLiveData.value?.verified ?: UserVerifyStatus.NOT_VERIFY.status
                )
            }
            0 -> { // refresh verified status
                val frag = target as DetailFragment
                frag.confimdialog.close()
                frag.viewModel.verifyUser(frag.preferences.userInfoLiveData.value?.verified ?: UserVerifyStatus.NOT_VERIFY.status)
            }
            else -> throw NullPointerException()
        }
    }
}
