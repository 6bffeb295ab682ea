package unnamed

/** The downloaded-videos screen's own view model (scoped to DownloadListFragment); it holds no state. */
class SecondaryViewModel : BaseViewModel()
