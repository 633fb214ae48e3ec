/*
 * Loads paged lists. Each loadData call fetches one page off the main thread, and successful
 * results advance page and are handed to updateStateWithNewData. A mutex runs fetches one at a
 * time, and a generation counter drops the results of loads that a reset overtook.
 */
package com.belvovia.core.compose

import com.belvovia.core.data.network.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class PaginationViewModel<S : BaseState, T>(initialState: S) : StateViewModel<S>(initialState) {
    private val loadMutex = Mutex()
    @Volatile
    private var generation = 0
    var page = 1

    abstract fun clearData()
    abstract suspend fun fetchData(): Result<out List<T>?>
    abstract fun updateStateWithNewData(data: List<T>)
    /**
     * Example: on page 3 with a generation-0 load in flight, loadData(true) sets generation to 1
     * and page to 1 and clears the data. When the old fetch succeeds, 0 != 1, so its list is
     * dropped and page stays 1.
     */
    fun loadData(reset: Boolean) {
        if (reset) {
            // Reset runs before launching and outside the lock, so it can overlap a load already
            // in flight; such a load discards its result.
            generation++
            page = 1
            clearData()
        }
        // Captured before launch, so the check below compares against the generation at call time.
        val requestGeneration = generation
        launchWithLoading(context = exceptionHandler + Dispatchers.IO) {
            loadMutex.withLock {
                when (val result = fetchData()) {
                    is Result.Success -> {
                        if (requestGeneration == generation) {
                            // Incremented only on an accepted success. An error leaves page as is,
                            // so the next call asks for the same page again. Null data counts as
                            // an empty page.
                            page++
                            updateStateWithNewData(result.data.orEmpty())
                        }
                    }

                    is Result.Error -> showErrorMessage(result.error)
                }
            }
        }
    }
}
