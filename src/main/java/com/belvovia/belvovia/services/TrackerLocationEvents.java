package com.belvovia.belvovia.services;

import kotlinx.coroutines.flow.A0_2;
import kotlinx.coroutines.flow.u0_2;
import kotlinx.coroutines.flow.y0_2;

public abstract class TrackerLocationEvents {
    public static final y0_2 locationEvents = A0_2.a(1, 0, null, 6);
    /**
     * Wraps the same locationEvents instance. Hand this field to observers instead.
     */
    public static final u0_2 locationEventsReadOnly = new u0_2(locationEvents, null);
}
