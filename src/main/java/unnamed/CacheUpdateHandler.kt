package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Reloads the guide from scratch when the stored state it depends on changes. */
class CacheUpdateHandler(private val viewModel: PageListViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        viewModel.invalidate()
        viewModel.loadPage(true)
    }
}
