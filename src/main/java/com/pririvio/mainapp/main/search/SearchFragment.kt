/*
 * Drives a movie search screen. onActivityCreated fills three condition spinners from string
 * arrays, wires a result grid and a history list, subscribes observers to the view models'
 * LiveData, and starts loading saved history and categories. search() clears old results, asks
 * SearchViewModel for page 1 with the keyword and spinner selections, and saves the keyword to
 * history off the main thread. requestPage() repeats the same query for later pages when the
 * result adapter asks. History is held both in viewModel.searchHistories and in the database, and
 * search() changes both together.
 */
package com.pririvio.mainapp.main.search

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.theartofdev.edmodo.cropper.CropImage
import com.pririvio.R
import com.pririvio.base.datahandling.retrofitResponseToResult
import com.pririvio.base.ui.BaseFragment
import com.pririvio.base.ui.WiWiHeaderLayout
import com.pririvio.mainapp.main.MainActivity
import com.pririvio.mainapp.main.detail.DetailFragment

import kotlin.LazyThreadSafetyMode

import unnamed.AddSearchHistoryTask
import unnamed.AppConfigViewModel
import unnamed.ConditionSpinnerAdapter
import unnamed.EditorActionListener
import unnamed.GetAllSearchHistoryTask
import unnamed.MovieAdapter2
import io.reactivex.Observable
import unnamed.SearchBackClickListener
import unnamed.SearchButtonClickListener
import unnamed.SearchCategoryObserver
import unnamed.SearchErrorObserver
import unnamed.SearchHistory
import unnamed.SearchHistoryAdapter
import unnamed.SearchHistoryObserver
import unnamed.SearchObserver
import unnamed.SearchResultObserver
import unnamed.SearchTextWatcher
import unnamed.SearchViewModel
import unnamed.UpdateSearchHistoryTask
import unnamed.ViewIds

class SearchFragment : BaseFragment() {
    companion object {
        /**
         * Fully qualified class name, passed to setCurrentFragmentTag each time the screen is
         * shown again.
         */
        val TAG = SearchFragment::class.java.name
    }

    /**
     * Assigned in onActivityCreated by casting the host activity, and that cast throws if the host
     * is not a MainActivity. Until then it is null, so the ?. calls on it do nothing.
     */
    var mainActivity: MainActivity? = null
    /**
     * Resolved on first read with no locking, so it must only be read from the main thread, as
     * onActivityCreated and the UI callbacks here do.
     */
    val appConfigViewModel: AppConfigViewModel by lazy(LazyThreadSafetyMode.NONE) {
        CropImage.s(this, AppConfigViewModel::class, null, null) as AppConfigViewModel
    }
    /**
     * The scope value is computed once when the fragment is constructed. The view model itself is
     * resolved lazily from that scope on first use, also without locking.
     */
    val viewModel: SearchViewModel by CropImage.k(this).let { scope ->
        lazy(LazyThreadSafetyMode.NONE) {
            CropImage.u(scope, this, SearchViewModel::class, null, null) as SearchViewModel
        }
    }

    /**
     * These are defaults for when the integer resources are missing. pageSize goes with every
     * searchMovies call and columnCount sets the grid span; onActivityCreated overwrites both
     * before either is used.
     */
    var pageSize = 20
    var columnCount = 3

    var movieTypeAdapter: ConditionSpinnerAdapter? = null
    var subTypeAdapter: ConditionSpinnerAdapter? = null
    var categoryAdapter: ConditionSpinnerAdapter? = null
    var movieAdapter: MovieAdapter2? = null
    val adapter get() = movieAdapter

    /**
     * A tap builds DetailFragment and its tag from the same movieId and hands both to the
     * activity. loadNextPage forwards the page number chosen by the adapter to requestPage, so
     * later pages keep the current keyword and filters.
     */
    val searchResultListener = object : MovieAdapter2.MovieAdapterListener {
        override fun onItemClick(movieId: Int, position: Int) {
            val tag = DetailFragment.createTag(movieId)
            val detailFragment = DetailFragment.newInstance(movieId, tag)
            mainActivity?.showInterstitialOrNavigate(tag, detailFragment)
        }

        override fun loadNextPage(page: Int) {
            requestPage(page)
        }
    }

    var historyAdapter: SearchHistoryAdapter? = null

    val searchHistoryListener = object : SearchHistoryAdapter.OnItemClickListener {
        // Copies the keyword into the search box and puts the cursor at its end, then runs
        // search() as if it were typed. Because the text matches the entry exactly, search() takes
        // its update branch and refreshes that entry's time.
        override fun onItemClick(searchHistory: SearchHistory) {
            CropImage.v(requireView().findViewById<RecyclerView>(ViewIds.rcv_search_history))
            requireView().findViewById<EditText>(ViewIds.search_movies).setText(searchHistory.keyWord)
            requireView().findViewById<EditText>(ViewIds.search_movies).setSelection(searchHistory.keyWord.length)
            search()
        }
    }

    /**
     * Starts a fresh query at page 1. Old results are cleared first so the new first page is not
     * appended to them. Each spinner selection is cast to String?, so a spinner with nothing
     * selected passes null for that condition.
     */
    fun search() {
        CropImage.x(requireView().findViewById<ProgressBar>(ViewIds.searching), false)
        CropImage.x(requireView().findViewById<TextView>(ViewIds.not_found_movie), true)
        movieAdapter?.clearMovies()

        val keyword =
            requireView().findViewById<EditText>(ViewIds.search_movies).text.toString()
        val movieType =
            requireView().findViewById<AppCompatSpinner>(ViewIds.movie_type_spinner).selectedItem as String?
        val subType =
            requireView().findViewById<AppCompatSpinner>(ViewIds.sub_type_spinner).selectedItem as String?
        val category =
            requireView().findViewById<AppCompatSpinner>(ViewIds.category_spinner).selectedItem as String?

        viewModel.searchMovies(
            keyword, movieType, subType, category, 1, pageSize
        )

        // Save the keyword to the search history, or refresh its time if it is already there
        // Blank or whitespace-only keywords are still searched but never saved to history.
        // Matching is exact and case-sensitive, so "Batman" and "batman" become separate entries.
        if (!keyword.isBlank()) {
            // Insert or update is decided by looking through the in-memory list held by the view
            // model, not by querying the database.
            val history = viewModel.searchHistories.firstOrNull { it.keyWord == keyword }
            if (history == null) {
                val newHistory = SearchHistory(keyword, System.currentTimeMillis())
                val db = viewModel.db
                val observer = viewModel.SaveSearchHistoryObserver()
                // The insert runs on the io scheduler and reports on the main thread. Its observer
                // joins viewModel.disposables so it is disposed along with the view model's other
                // subscriptions.
                Observable.create(AddSearchHistoryTask(db, newHistory))
                    .subscribeOn(db.schedulers.io())
                    .observeOn(db.schedulers.androidMainThread())
                    .subscribe(observer)
                viewModel.disposables.add(observer)
                // The entry goes in at index 0 at once, without waiting for the write. A second
                // search for the same keyword then finds it and updates instead of inserting a
                // duplicate.
                viewModel.searchHistories.add(0, newHistory)
            } else {
                // The existing object is changed in place, so the list sees the new time before
                // UpdateSearchHistoryTask writes it. The entry's position in the list stays the
                // same.
                history.time = System.currentTimeMillis()
                val db = viewModel.db
                val observer = viewModel.SaveSearchHistoryObserver()
                Observable.create(UpdateSearchHistoryTask(db, history))
                    .subscribeOn(db.schedulers.io())
                    .observeOn(db.schedulers.androidMainThread())
                    .subscribe(observer)
                viewModel.disposables.add(observer)
            }
        }
    }

    /**
     * Reads the same inputs as search(), but every view lookup is null-safe. Without a view the
     * keyword becomes "" and each condition null. Unlike search(), it neither clears results nor
     * touches history, and it does nothing once the fragment is detached.
     */
    fun requestPage(page: Int) {
        if (!isDetached) {
            val keyword = view?.findViewById<EditText>(ViewIds.search_movies)?.text?.toString() ?: ""
            val movieType =
                view?.findViewById<AppCompatSpinner>(ViewIds.movie_type_spinner)?.selectedItem as String?
            val subType =
                view?.findViewById<AppCompatSpinner>(ViewIds.sub_type_spinner)?.selectedItem as String?
            val category =
                view?.findViewById<AppCompatSpinner>(ViewIds.category_spinner)?.selectedItem as String?

            viewModel.searchMovies(keyword, movieType, subType, category, page, pageSize)
        }
    }

    /**
     * Order matters here. The integer resources are read before the GridLayoutManager uses
     * columnCount. Observers are registered only after the adapters and lists exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainActivity = activity as MainActivity

        // The exception is printed and swallowed. If page_size is found but column_number is not,
        // pageSize takes the resource value and columnCount stays 3.
        try {
            pageSize = resources.getInteger(R.integer.page_size)
            columnCount = resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }

        mainActivity?.setBottomNavigationVisible(true)
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        val view = requireView()
        view.findViewById<WiWiHeaderLayout>(ViewIds.header_toolbar).setOnBackClickListener(SearchBackClickListener(this))

        // Each spinner gets its own ConditionSpinnerAdapter filled from a string array resource.
        // search() and requestPage() later read their selected items as String?.
        val movieTypes = resources.getStringArray(R.array.movie_type_conditions)
        movieTypeAdapter = ConditionSpinnerAdapter(requireContext()).apply {
            setItems(movieTypes.toMutableList())
        }
        view.findViewById<AppCompatSpinner>(ViewIds.movie_type_spinner).adapter = movieTypeAdapter
        val subTypes = resources.getStringArray(R.array.sub_type_conditions)
        subTypeAdapter = ConditionSpinnerAdapter(requireContext()).apply {
            setItems(subTypes.toMutableList())
        }
        view.findViewById<AppCompatSpinner>(ViewIds.sub_type_spinner).adapter = subTypeAdapter
        val categories = resources.getStringArray(R.array.category_conditions)
        categoryAdapter = ConditionSpinnerAdapter(requireContext()).apply {
            setItems(categories.toMutableList())
        }
        view.findViewById<AppCompatSpinner>(ViewIds.category_spinner).adapter = categoryAdapter

        view.findViewById<RecyclerView>(ViewIds.rcv_search_movie).layoutManager =
            GridLayoutManager(activity, columnCount, RecyclerView.VERTICAL, false)
        // The adapter receives the RecyclerView itself as well as the context, and
        // searchResultListener is attached for clicks and paging.
        movieAdapter = MovieAdapter2(requireContext(), view.findViewById(ViewIds.rcv_search_movie)).apply {
            setAdapterListener(searchResultListener)
        }
        view.findViewById<RecyclerView>(ViewIds.rcv_search_movie).setHasFixedSize(true)
        view.findViewById<RecyclerView>(ViewIds.rcv_search_movie).adapter = movieAdapter

        view.findViewById<EditText>(ViewIds.search_movies).requestFocus()
        // The keyboard action, text changes and the search button are each handled by a separate
        // listener that is given this fragment.
        view.findViewById<EditText>(ViewIds.search_movies).setOnEditorActionListener(EditorActionListener(this))
        view.findViewById<EditText>(ViewIds.search_movies).addTextChangedListener(SearchTextWatcher(this))
        view.findViewById<Button>(ViewIds.btn_search).setOnClickListener(SearchButtonClickListener(this))
        view.findViewById<RecyclerView>(ViewIds.rcv_search_history).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        historyAdapter = SearchHistoryAdapter(requireContext()).apply {
            listener = searchHistoryListener
        }
        view.findViewById<RecyclerView>(ViewIds.rcv_search_history).setHasFixedSize(true)
        view.findViewById<RecyclerView>(ViewIds.rcv_search_history).adapter = historyAdapter

        // All observers are bound to viewLifecycleOwner, so they stop receiving updates when the
        // view is destroyed. The two SearchObserver instances differ only by their first argument.
        appConfigViewModel.inReviewLiveData.observe(viewLifecycleOwner, SearchObserver(0, this))
        viewModel.searchResults.observe(viewLifecycleOwner, SearchResultObserver(this))
        viewModel.searchHistory.observe(viewLifecycleOwner, SearchHistoryObserver(this))
        viewModel.categoryLiveData.observe(viewLifecycleOwner, SearchCategoryObserver(this))
        viewModel.errors.observe(viewLifecycleOwner, SearchErrorObserver(this))
        appConfigViewModel.coinConfigLoadingLiveData.observe(viewLifecycleOwner, SearchObserver(1, this))

        // Load the saved search history
        val db = viewModel.db
        val historyObserver = viewModel.SearchHistoryDataObserver()
        // Loading saved history and fetching categories are both started here, without waiting for
        // either to finish. Each runs on its io scheduler, delivers on the main thread to an
        // observer inner to the view model, and is added to its disposables.
        Observable.create(GetAllSearchHistoryTask(db))
            .subscribeOn(db.schedulers.io())
            .observeOn(db.schedulers.androidMainThread())
            .subscribe(historyObserver)
        viewModel.disposables.add(historyObserver)

        // Load the movie categories
        val movieRepository = viewModel.movieUseCase.remoteDataSource
        val categoryObserver = viewModel.CategoryDataObserver()
        // retrofitResponseToResult converts the Retrofit response before CategoryDataObserver
        // receives it.
        movieRepository.movieApi.fetchCategories().retrofitResponseToResult()
            .subscribeOn(movieRepository.schedulers.io())
            .observeOn(movieRepository.schedulers.androidMainThread())
            .subscribe(categoryObserver)
        viewModel.disposables.add(categoryObserver)
    }

    /**
     * Stores findViewById results by id. Only non-null lookups are cached, so a missing view is
     * searched for again on every call. onViewsDestroyed empties the cache so views from a
     * destroyed layout are not returned.
     */
    private val viewCache = HashMap<Int, View>()

    fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onViewsDestroyed() = viewCache.clear()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_search, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the drawer lock set while this screen is shown.
        mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_UNLOCKED)
    }

    /**
     * Showing and hiding the fragment does not rerun onActivityCreated. So the bottom navigation,
     * drawer lock and current fragment tag are reapplied every time the screen becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            mainActivity?.setBottomNavigationVisible(true)
            mainActivity?.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mainActivity?.setCurrentFragmentTag(TAG)
        }
    }
}
