/*
 * Builds each banner page fresh when the pager asks for it and removes it when the pager drops it,
 * using the inflated view itself as the page key. Replacing banners takes effect only after
 * notifyDataSetChanged, when the pager rereads getCount and getItemPosition.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.pririvio.R
import com.pririvio.base.api.model.BannerModel

/** The home banner slider's pages: a picture and a title; a tap opens the movie. */
class BannerPagerAdapter(val context: Context) : PagerAdapter() {
    var banners: List<BannerModel> = arrayListOf()
    var listener: Listener? = null

    interface Listener {
        fun onItemClick(movieId: Int, position: Int)
    }

    override fun getCount(): Int = banners.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false)
        val banner = banners[position]
        view.findViewById<TextView>(ViewIds.tv_title_banner).text = banner.title ?: ""
        // With no thumbnail the image keeps whatever the layout sets, since each page is inflated
        // new.
        banner.thumbnail?.let { Glide.with(context).load(it).into(view.findViewById<ImageView>(ViewIds.image_banner)) }
        // A banner without a movieId ignores taps, and the position passed is the page's index in
        // banners.
        view.setOnClickListener { banner.movieId?.let { listener?.onItemClick(it, position) } }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    // New banners redraw every page.
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
