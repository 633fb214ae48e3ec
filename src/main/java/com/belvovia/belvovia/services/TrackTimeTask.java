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
        Long trackTime = service.getTrackingRepository().getTrackTimeInMilliseconds().getValue();
        if (trackTime != null) {
            service.getTrackingRepository().getTrackTimeInMilliseconds().postValue(Long.valueOf(trackTime.longValue() + 1000));
        }
        // The summary is posted on every tick, even when time is null.
        service.postTrackingSummary(null);
        // The step update is skipped unless new steps were counted. Posted, as this runs on the
        // timer's thread; the counted steps are then used up.
        if (service.getStepCount() > 0) {
            Integer steps = service.getTrackingRepository().getTrackStepsCount().getValue();
            service.getTrackingRepository().getTrackStepsCount().postValue((steps == null ? 0 : steps) + service.getStepCount());
            service.setStepCount(0);
        }
    }
}
