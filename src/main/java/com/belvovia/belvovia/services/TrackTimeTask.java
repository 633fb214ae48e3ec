package com.belvovia.belvovia.services;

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
        TrackerLocationService service2 = this.service;
        Long trackTime = service2.getTrackingRepository().getTrackTimeInMilliseconds().getValue();
        if (trackTime != null) {
            service2.getTrackingRepository().getTrackTimeInMilliseconds().postValue(Long.valueOf(trackTime.longValue() + 1000));
        }
        // The summary is posted on every tick, even when time is null.
        service2.postTrackingSummary(null);
        // The step update is skipped unless new steps were counted. Posted, as this runs on the
        // timer's thread; the counted steps are then used up.
        if (service2.getStepCount() > 0) {
            Integer steps = service2.getTrackingRepository().getTrackStepsCount().getValue();
            service2.getTrackingRepository().getTrackStepsCount().postValue((steps == null ? 0 : steps) + service2.getStepCount());
            service2.setStepCount(0);
        }
    }
}
