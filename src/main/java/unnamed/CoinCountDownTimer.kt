package unnamed

import android.os.CountDownTimer
import android.widget.TextView
import com.pririvio.mainapp.main.store.StoreFragment

/** Counts the coin label down by [amount] to the store's balance over [duration] ms. */
class CoinCountDownTimer(
    private val fragment: StoreFragment,
    private val duration: Int,
    private val amount: Int,
    interval: Int
) : CountDownTimer(duration.toLong(), interval.toLong()) {
    override fun onTick(millisUntilFinished: Long) {
        // Shows the balance plus the share of amount still left to run. For example, amount 100,
        // duration 1000 and 250 ms left give coins + 25, so the label falls toward the balance.
        show(fragment.coins + (amount * millisUntilFinished / duration).toInt())
    }

    override fun onFinish() = show(fragment.coins)

    private fun show(coins: Int) {
        // A fragment without a view skips the update.
        fragment.view?.findViewById<TextView>(ViewIds.tv_user_coin)?.text = coins.toString()
    }
}
