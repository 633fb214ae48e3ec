package com.belvovia.belvovia.services;

import com.belvovia.core.extensions.ExtensionsKt2;

import java.util.TimerTask;

public final class TrackTimeTask extends TimerTask {
    public final TrackerLocationService service;

    public TrackTimeTask(TrackerLocationService trackerLocationService) {
        this.service = trackerLocationService;
    }

    /**
     * Adds 1000 ms per run, so the timer must fire once a second. A null time is left null.
     */
    public final void run() {
        int i = TrackerLocationService.classInit;
        TrackerLocationService service2 = this.service;
        Long trackTime = (Long) service2.getTrackingRepository().getTrackTimeInMilliseconds().d();
        if (trackTime != null) {
            service2.getTrackingRepository().getTrackTimeInMilliseconds().k(Long.valueOf(trackTime.longValue() + 1000));
        }
        // The summary is posted on every tick, even when time is null.
        service2.postTrackingSummary(null);
        // The step update is skipped unless new steps were counted.
        if (service2.newStepsCount > 0) {
            ExtensionsKt2.updateValue(service2.getTrackingRepository().getTrackStepsCount(), new TrackerLocationService$postNewSteps$1(service2));
        }
    }
}
