/*
 * Each collect call wraps the downstream collector in a new FilteringCollector and collects the
 * upstream flow into it, so separate collections share no collector.
 */
package com.belvovia.belvovia.compose.widgets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** Flow that collects the upstream flow through a {@link FilteringCollector}. */
public final class MappedFlow implements Flow {
    public final Flow upstream;

    public MappedFlow(Flow upstream) {
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        Object result = this.upstream.collect(new FilteringCollector(collector), continuation);
        // The suspension marker must pass through unchanged so the caller suspends; any other
        // result becomes Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
