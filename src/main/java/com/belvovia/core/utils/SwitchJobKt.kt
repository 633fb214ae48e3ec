package com.belvovia.core.utils

import kotlinx.coroutines.Job

/**
 * Usage
 * ```
 *      private var task1 by switchJob()
 *
 *      aScope.launch(coroutineExceptionHandler){
 *          task1?.cancelAndJoin()
 *          task1 = launch{
 *
 *          }
 *      }
 * ```
 */
fun switchJob() = SwitchJobDelegate(Job::cancel)
