package com.music.wortkhjy.cut.entity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs [block] on the IO dispatcher.
 */
fun CoroutineScope.launchIO(block: suspend () -> Unit): Job = launch(Dispatchers.IO) { block() }
