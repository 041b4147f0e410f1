package unnamed

import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker

// A coroutine worker's two suspending entry points under their short names.
suspend fun CoroutineWorker.d(): ListenableWorker.Result = doWork()

suspend fun CoroutineWorker.c(): ForegroundInfo = getForegroundInfo()
