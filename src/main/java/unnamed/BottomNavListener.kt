/*
 * Maps a bottom-navigation tab selection to a fragment tag and passes that tag to the main
 * activity's showInterstitialOrNavigate.
 */
package unnamed

import com.pririvio.base.ui.BottomNavigation
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.favorites.FavoritesFragment
import com.pririvio.mainapp.main.home.HomeFragment
import com.pririvio.mainapp.main.movie.MovieFragment
import com.pririvio.mainapp.main.profile.ProfileFragment
import com.pririvio.mainapp.main.series.SeriesFragment

class BottomNavListener(private val activity: MainActivity) : BottomNavigation.TabSelectedListener {
  override fun onTabSelected(position: BottomNavigation.TabPosition) {
    // Branches on the enum ordinal, so the TabPosition constants must stay in the order Home,
    // Movie, Series, Favorites, Profile; any ordinal above 4 does nothing.
    when (position.ordinal) {
      0 -> activity.showInterstitialOrNavigate(HomeFragment.TAG)
      1 -> activity.showInterstitialOrNavigate(MovieFragment.TAG)
      2 -> activity.showInterstitialOrNavigate(SeriesFragment.TAG)
      3 -> activity.showInterstitialOrNavigate(FavoritesFragment.TAG)
      4 -> activity.showInterstitialOrNavigate(ProfileFragment.TAG)
    }
  }
}
