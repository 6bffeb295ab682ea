/*
 * On each call, registers DownloadListScopeDeclaration as the scope for DownloadListFragment in
 * the given module.
 */
package unnamed

import com.pririvio.mainapp.main.download.DownloadListFragment

object DownloadModuleRegistrar : Function1<InjectionModule, Unit> {
  override fun invoke(module: InjectionModule) {
    module.scope(ClassQualifier(DownloadListFragment::class), DownloadListScopeDeclaration)
  }
}
