/*
 * Finds the player in the fragment's view on each read; requireView throws before the view exists
 * or after it is destroyed.
 */
package kotlinx.android.synthetic.main.fragment_detail

import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ui.PlayerView
import com.pririvio.R

val Fragment.exo_player: PlayerView get() = requireView().findViewById(R.id.exo_player)
