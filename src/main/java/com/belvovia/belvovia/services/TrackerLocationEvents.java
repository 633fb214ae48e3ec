/*
 * Shares location events across the app through one hot flow. It replays the latest event to each
 * new collector and has no extra buffer, so emit suspends rather than dropping events. Collectors
 * get a read-only view.
 */
package com.belvovia.belvovia.services;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public abstract class TrackerLocationEvents {
    public static final MutableSharedFlow<Object> locationEvents = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
    public static final SharedFlow<Object> locationEventsReadOnly = FlowKt.asSharedFlow(locationEvents);
}
