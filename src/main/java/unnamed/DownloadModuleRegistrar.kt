package unnamed

import com.pririvio.mainapp.main.download.DownloadListFragment

object DownloadModuleRegistrar : Function1<KoinModule, Unit> {
  override fun invoke(module: KoinModule) {
    // Declarations go into a scope keyed by DownloadListFragment's class, not the root.
    module.declareScope(ClassQualifier(DownloadListFragment::class), DownloadListScopeDeclaration)
  }
}
