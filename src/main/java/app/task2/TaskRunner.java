/*
 * Runs one of several unrelated background jobs, chosen by the kind code fixed at construction, so
 * a single Runnable type can be handed to executors, handlers and view animation queues. Each
 * constructor stores up to three untyped operands in primary, secondary and tertiary, and run()
 * casts them back according to kind. The same slot holds different types in different cases, so a
 * constructor and its case must agree. Kinds 0 to 2 react to futures around a worker, 3 paces
 * report sending, 4 sets constraint proxy components, 5 steps a fling animation and 6 registers a
 * work spec with a tracker. Kind 7 stores a JSON result in shared preferences, 8 to 15 pass
 * events, properties and ids to measurement classes, and any other kind runs a callable and posts
 * its result to a handler.
 */
package app.task2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.q_2;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.facebook.internal.r_2;
import com.google.android.gms.internal.measurement.H0_2;
import com.google.android.gms.internal.measurement.O_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.zzd;
import com.google.android.gms.measurement.internal.A1_2;
import com.google.android.gms.measurement.internal.H_2;
import com.google.android.gms.measurement.internal.I0_2;
import com.google.android.gms.measurement.internal.J_2;
import com.google.android.gms.measurement.internal.U_2;
import com.google.android.gms.measurement.internal.a1_2;
import com.google.android.gms.measurement.internal.e0_2;
import com.google.android.gms.measurement.internal.k0_2;
import com.google.android.gms.measurement.internal.p0_2;
import com.google.android.gms.measurement.internal.s0_2;
import com.google.android.gms.measurement.internal.s1_2;
import com.google.android.gms.measurement.internal.u1_2;
import com.google.android.gms.measurement.internal.w1_2;
import com.google.android.gms.measurement.internal.z_2;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import async.CompletionSource;
import behavior.FlingHeaderBehavior;
import checks.Checks;
import constraints.ConstraintTracker;
import logging.CrashLogger;
import model.WorkSpecRecord;
import model.WorkSpecStoreImpl;
import provider.ResultCallable;
import provider.ResultConsumer;
import reports.ReportDispatcher;
import utils.ComponentHelper;

public final class TaskRunner implements Runnable {

    /**
     * Selects the branch of run(); values 0 to 15 have their own case and every other value falls
     * to the default branch.
     */
    public final int kind;
    /**
     * The three operand slots. Their types depend on kind and are checked only by the casts in
     * run(), so a wrong pairing fails with ClassCastException when the task runs, not when it is
     * built.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Leaves the operands null; they are public, so a caller fills them in before run() for any
     * case that reads them.
     */
    public TaskRunner(final int kind) {
        this.kind = kind;
    }

    /**
     * Builds a kind 15 task: the bundle becomes the parameters of the generated "_err" event, and
     * appId is the string passed along with it.
     */
    public TaskRunner(final s1_2 errorReporter, final String appId, final Bundle params) {
        this.kind = 15;
        this.primary = errorReporter;
        this.tertiary = appId;
        this.secondary = params;
    }

    /**
     * Operands go to the slots in argument order, so the caller must pass them in the order the
     * chosen case casts them, for example future, callback and id string for kind 0.
     */
    public TaskRunner(final Object primary, final Object secondary, final Object third, final int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = third;
    }

    /**
     * Kind 4. run() always calls finish on the pending result, so the broadcast stays open only
     * until the proxy update ends.
     */
    public TaskRunner(final BroadcastReceiver.PendingResult pendingResult, final Context context, final Intent intent) {
        this.kind = 4;
        this.secondary = intent;
        this.tertiary = context;
        this.primary = pendingResult;
    }

    /**
     * Kind 7. The slots are filled out of argument order, matching the casts in case 7: the
     * preference key goes to primary, the context to secondary and the application id to tertiary.
     */
    public TaskRunner(final Context context, final String applicationId, final String preferenceKey) {
        this.kind = 7;
        this.tertiary = applicationId;
        this.secondary = context;
        this.primary = preferenceKey;
    }

    /**
     * Kind 1: run() waits on the first future and then feeds the worker's own future into the
     * second one.
     */
    public TaskRunner(final WorkerTask worker, final androidx.work.impl.utils.futures.i_2 settableFuture1, final androidx.work.impl.utils.futures.i_2 settableFuture2) {
        this.kind = 1;
        this.tertiary = worker;
        this.primary = settableFuture1;
        this.secondary = settableFuture2;
    }

    /**
     * Kind 2: the future holds the worker's outcome, and the description string is used only in
     * log messages for cancellation and failure.
     */
    public TaskRunner(final WorkerTask worker, final androidx.work.impl.utils.futures.i_2 settableFuture, final String workDescription) {
        this.kind = 2;
        this.secondary = worker;
        this.primary = settableFuture;
        this.tertiary = workDescription;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                boolean needsReschedule = true;
                try {
                    // get() blocks until the future finishes. The Boolean it yields becomes the
                    // flag handed to onExecuted together with the id string in tertiary.
                    needsReschedule = (Boolean) ((androidx.work.impl.utils.futures.i_2) this.primary).get();
                } catch (InterruptedException | ExecutionException e) {
                    // a failed future keeps the default
                }
                ((ExecutionCallback) this.secondary).onExecuted((String) this.tertiary, needsReschedule);
                return;
            }
            case 1: {
                // secondary is the future this case settles: with the worker's returned future on
                // success, or, if anything in the try block throws, with that throwable.
                androidx.work.impl.utils.futures.i_2 resultFuture = (androidx.work.impl.utils.futures.i_2) this.secondary;
                WorkerTask workerTask = (WorkerTask) this.tertiary;
                try {
                    ((androidx.work.impl.utils.futures.i_2) this.primary).get();
                    q_2.c().a(WorkerTask.TAG, "Starting work for " + workerTask.workSpec.workerClassName);
                    // The worker's future is also kept in innerFuture on the task, so the task
                    // holds a handle to it beyond this call.
                    resultFuture.l(workerTask.innerFuture = workerTask.worker.d());
                } catch (Throwable th) {
                    resultFuture.k(th);
                }
                return;
            }
            case 2: {
                String workDescription = (String) this.tertiary;
                WorkerTask workerTask = (WorkerTask) this.secondary;
                try {
                    // Blocks until the outcome future finishes; its value is the worker's result.
                    androidx.work.p_2 result = (androidx.work.p_2) ((androidx.work.impl.utils.futures.i_2) this.primary).get();
                    // A null result is only logged and workerTask.result is left as it was, which
                    // the log text treats as a failure.
                    if (result == null) {
                        q_2.c().b(WorkerTask.TAG, workerTask.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                    } else {
                        q_2.c().a(WorkerTask.TAG, String.format("%s returned a %s result.", workerTask.workSpec.workerClassName, result));
                        workerTask.result = result;
                    }
                } catch (CancellationException e) {
                    // Cancellation is logged through d and failures through b; in both cases
                    // workerTask.result is not set.
                    q_2.c().d(WorkerTask.TAG, workDescription + " was cancelled", e);
                } catch (InterruptedException | ExecutionException e) {
                    q_2.c().b(WorkerTask.TAG, workDescription + " failed because it threw an exception/error", e);
                } finally {
                    // onWorkFinished runs on every path, including cancellation and failure, so
                    // the task always moves on after this wait.
                    workerTask.onWorkFinished();
                }
                return;
            }
            case 3: {
                // Sends one report, then sleeps on this thread, so reports handled in sequence by
                // the same thread are spaced apart.
                ReportDispatcher dispatcher = (ReportDispatcher) this.primary;
                com.google.firebase.crashlytics.internal.common.p_2 crashlyticsReport = (com.google.firebase.crashlytics.internal.common.p_2) this.secondary;
                dispatcher.sendReport(crashlyticsReport, (CompletionSource) this.tertiary);
                // The dropped counter is cleared after each send.
                dispatcher.onDemandCounter.droppedCount.set(0);
                // Base gap in milliseconds per report from the per-minute rate; for example, 2
                // reports per minute gives 30000 ms.
                double stepDelay = 60000.0 / dispatcher.ratePerMinute;
                // Traced: base 2 and step 3 give 2^3 × 30000 = 240000 ms, logged as 240.00 s. At
                // step 7, 128 × 30000 = 3840000 exceeds the 3600000 ms cap, so the delay stays at
                // one hour.
                double step = dispatcher.backoffStep();
                // exponential backoff, capped at one hour
                double delay = Math.min(3.6E06, Math.pow(dispatcher.backoffBase, step) * stepDelay);
                CrashLogger logger = CrashLogger.DEFAULT;
                logger.debug("Delay for: " + String.format(Locale.US, "%.2f", delay / 1000.0) + " s for report: " + crashlyticsReport.c(), null);
                try {
                    // The cast drops fractional milliseconds; an interrupt cuts the wait short and
                    // the case simply returns.
                    Thread.sleep((long) delay);
                } catch (InterruptedException unused) {
                }
                return;
            }
            case 4: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.primary;
                Context context = (Context) this.tertiary;
                Intent intent = (Intent) this.secondary;
                try {
                    // Each missing extra reads as false, so an intent without a key passes false
                    // for that proxy.
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    StringBuilder sb2 = new StringBuilder("Updating proxies: BatteryNotLowProxy enabled (");
                    sb2.append(booleanExtra);
                    sb2.append("), BatteryChargingProxy enabled (");
                    sb2.append(booleanExtra2);
                    sb2.append("), StorageNotLowProxy (");
                    sb2.append(booleanExtra3);
                    sb2.append("), NetworkStateProxy enabled (");
                    sb2.append(booleanExtra4);
                    sb2.append(")");
                    q_2.c().a(ConstraintProxyUpdateReceiver.a, sb2.toString());
                    // The four components are set in a fixed order; an exception in one skips the
                    // later ones, but finish below still runs.
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, booleanExtra);
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$BatteryChargingProxy.class, booleanExtra2);
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$StorageNotLowProxy.class, booleanExtra3);
                    ComponentHelper.setComponentEnabled(context, ConstraintProxy$NetworkStateProxy.class, booleanExtra4);
                    break;
                } finally {
                    // finish runs even after the break inside try, because finally executes before
                    // control leaves the switch.
                    pendingResult.finish();
                }
            }
            case 5: {
                View child = (View) this.tertiary;
                // A null child or a missing scroller ends the animation loop silently, without
                // calling onFlingFinished.
                if (child != null) {
                    FlingHeaderBehavior behavior = (FlingHeaderBehavior) this.primary;
                    OverScroller scroller = behavior.scroller;
                    if (scroller != null) {
                        // computeScrollOffset advances the scroller to the current time and
                        // returns false once the fling is done, which decides between one more
                        // frame and finishing.
                        boolean stillScrolling = scroller.computeScrollOffset();
                        CoordinatorLayout parent = (CoordinatorLayout) this.secondary;
                        if (stillScrolling) {
                            // Moves the header to the scroller's current y before the next frame
                            // is requested. Reposting this same task keeps all three operands, so
                            // each frame reads the same behavior, parent and child.
                            behavior.setHeaderOffset(parent, child, behavior.scroller.getCurrY());
                            // keep animating until the fling ends
                            child.postOnAnimation(this);
                        } else {
                            behavior.onFlingFinished(parent, child);
                        }
                    }
                }
                return;
            }
            case 6: {
                // Looks up the spec by the id in tertiary; a missing spec, or one without
                // constraints, is ignored and nothing is tracked.
                WorkSpecRecord workSpec = ((WorkSpecStoreImpl) ((WorkDatabase) this.secondary).h()).getWorkSpec((String) this.tertiary);
                if (workSpec == null || !workSpec.hasConstraints()) {
                    return;
                }
                // Map, list and callback all change under the tracker's lock. Code that also
                // synchronizes on that lock cannot see the map and list half updated, and the
                // callback gets the list with the new spec in it.
                synchronized (((ConstraintTracker) this.primary).lock) {
                    ((ConstraintTracker) this.primary).specsById.put((String) this.tertiary, workSpec);
                    ((ConstraintTracker) this.primary).trackedSpecs.add(workSpec);
                    ConstraintTracker workConstraintsTracker = (ConstraintTracker) this.primary;
                    workConstraintsTracker.callback.onConstraintsChanged(workConstraintsTracker.trackedSpecs);
                }
                break;
            }
            case 7: {
                String applicationId = (String) this.tertiary;
                // Only a non-null JSON result is passed to r_2.d and written as a string under the
                // preference key from primary, followed by storing the current time in r_2.d.
                JSONObject gatekeepers = r_2.a(applicationId);
                if (gatekeepers != null) {
                    r_2.d(applicationId, gatekeepers);
                    ((Context) this.secondary).getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0).edit().putString((String) this.primary, gatekeepers.toString()).apply();
                    r_2.d = System.currentTimeMillis();
                }
                // These two steps run whether or not a result came back, so r_2.a is set to false
                // on both paths.
                r_2.e();
                r_2.a.set(false);
                break;
            }
            case 8: {
                p0_2 service = (p0_2) this.primary;
                // service.a.e() runs first, before the property's value is read.
                service.a.e();
                zzac conditionalProperty = (zzac) this.secondary;
                Object value = conditionalProperty.c.b();
                u1_2 measurement = service.a;
                zzq appInfo = (zzq) this.tertiary;
                // The null check on the property's value picks the branch: a null value goes to o,
                // any other value to r.
                if (value == null) {
                    measurement.o(conditionalProperty, appInfo);
                } else {
                    measurement.r(conditionalProperty, appInfo);
                }
                break;
            }
            case 9: {
                p0_2 service = (p0_2) this.primary;
                zzaw event = (zzaw) this.secondary;
                // Only events named "_cmp" go through the referrer check; all others keep their
                // name.
                boolean isCampaign = "_cmp".equals(event.a);
                u1_2 measurement = service.a;
                if (isCampaign) {
                    zzau params = event.b;
                    if (params != null) {
                        BaseBundle bundle = params.a;
                        // Missing or empty parameters skip the check, so a bare "_cmp" event is
                        // passed on unchanged.
                        if (bundle.size() != 0) {
                            String campaignSource = bundle.getString("_cis");
                            // referrer campaigns are logged under a separate event name
                            if ("referrer broadcast".equals(campaignSource) || "referrer API".equals(campaignSource)) {
                                J_2 log = measurement.b();
                                log.l.b(event.toString(), "Event has been filtered ");
                                // The replacement keeps fields b, c and d of the old event and
                                // only swaps the name to "_cmpx"; eventName below is read after
                                // this swap.
                                event = new zzaw("_cmpx", event.b, event.c, event.d);
                            }
                        }
                    }
                }
                String eventName = event.a;
                e0_2 configStore = measurement.a;
                w1_2 eventUtils = measurement.g_2;
                u1_2.I(configStore);
                zzq appInfo = (zzq) this.tertiary;
                String appId = appInfo.a;
                // The per-app configuration is used only for a non-empty app id whose entry exists
                // and whose r() is non-zero; every other case falls through to the plain service.c
                // call at the end.
                if (!TextUtils.isEmpty(appId)) {
                    H0_2 eesConfig = (H0_2) configStore.h.get(appId);
                    if (eesConfig != null && eesConfig.r() != 0) {
                        H_2 debugLog = measurement.b().n;
                        String configAppId = appInfo.a;
                        debugLog.b(configAppId, "EES config found for");
                        e0_2 runnerStore = measurement.a;
                        u1_2.I(runnerStore);
                        O_2 eesRunner = null;
                        if (!TextUtils.isEmpty(configAppId)) {
                            eesRunner = (O_2) runnerStore.j.c(configAppId);
                        }
                        // When no runner is loaded for the app, the event is logged and passed on
                        // unedited.
                        if (eesRunner != null) {
                            com.google.android.gms.internal.measurement.c_2 eesEvent = null;
                            boolean applied = false;
                            try {
                                eesEvent = eesRunner.c;
                                u1_2.I(eventUtils);
                                HashMap eventParams = w1_2.S(event.b.b(), true);
                                // The event name is mapped through s0_2.f; when that returns null,
                                // the original name is given to the runner.
                                String mappedName = s0_2.f(eventName, s0_2.c, s0_2.a);
                                String eesName = mappedName == null ? eventName : mappedName;
                                long timestamp = event.d;
                                // If the runner returns false or throws zzd, applied stays false
                                // and the event is passed on exactly as received.
                                applied = eesRunner.b(new com.google.android.gms.internal.measurement.b_2(eesName, timestamp, eventParams));
                            } catch (zzd e) {
                                J_2 log = measurement.b();
                                String errorAppId = appInfo.b;
                                log.f.c(errorAppId, eventName, "EES error. appId, eventName");
                            }
                            if (!applied) {
                                measurement.b().n.b(eventName, "EES was not applied to event");
                                service.c(event, appInfo);
                                return;
                            }
                            // Compares fields b and a of the runner's event. When they differ, the
                            // converted b version replaces the event; when they are equal, the
                            // original goes on.
                            if (!eesEvent.b.equals(eesEvent.a)) {
                                measurement.b().n.b(eventName, "EES edited event");
                                u1_2.I(eventUtils);
                                service.c(w1_2.L(eesEvent.b), appInfo);
                            } else {
                                service.c(event, appInfo);
                            }
                            // Each event in the runner's c list is converted and passed on after
                            // the main event, in list order, with the same app info.
                            if (!eesEvent.c.isEmpty()) {
                                for (com.google.android.gms.internal.measurement.b_2 createdEvent : (ArrayList<com.google.android.gms.internal.measurement.b_2>) eesEvent.c) {
                                    J_2 log = measurement.b();
                                    String createdName = createdEvent.a;
                                    log.n.b(createdName, "EES logging created event");
                                    u1_2.I(eventUtils);
                                    service.c(w1_2.L(createdEvent), appInfo);
                                }
                            }
                            return;
                        }
                        measurement.b().n.b(configAppId, "EES not loaded for");
                        service.c(event, appInfo);
                        return;
                    }
                }
                service.c(event, appInfo);
                return;
            }
            case 10: {
                // The measurement object's e() runs before the event and the string from tertiary
                // are passed to k.
                u1_2 measurement = ((p0_2) this.primary).a;
                measurement.e();
                measurement.k((zzaw) this.secondary, (String) this.tertiary);
                break;
            }
            case 11: {
                p0_2 service = (p0_2) this.primary;
                service.a.e();
                zzkw userProperty = (zzkw) this.secondary;
                // Same split as case 8, but on the user property's own value: null goes to p,
                // anything else to t.
                Object value = userProperty.b();
                u1_2 measurement = service.a;
                zzq appInfo = (zzq) this.tertiary;
                if (value == null) {
                    measurement.p(userProperty, appInfo);
                } else {
                    measurement.t(userProperty, appInfo);
                }
                break;
            }
            case 12: {
                a1_2 serviceClient = (a1_2) this.primary;
                // The whole lookup runs while holding the AtomicReference's monitor, which the
                // notify in finally also needs; calling notify without it would throw
                // IllegalMonitorStateException.
                synchronized (((AtomicReference) this.secondary)) {
                    try {
                        U_2 settings = ((k0_2) serviceClient.a).h;
                        k0_2.i(settings);
                        // Without analytics storage consent no remote call is made: both stored
                        // copies of the id are set to null and the reference is cleared.
                        if (settings.z().f(zzah.ANALYTICS_STORAGE)) {
                            a1_2 client = (a1_2) this.primary;
                            z_2 remoteService = client.d;
                            // When serviceClient.d is null, only a log entry is made and the
                            // reference keeps whatever value it held.
                            if (remoteService == null) {
                                J_2 log = ((k0_2) client.a).i;
                                k0_2.k(log);
                                log.f.a("Failed to get app instance id");
                            } else {
                                ((AtomicReference) this.secondary).set(remoteService.i((zzq) this.tertiary));
                                String appInstanceId = (String) ((AtomicReference) this.secondary).get();
                                if (appInstanceId != null) {
                                    I0_2 properties = ((k0_2) ((a1_2) this.primary).a).p;
                                    k0_2.j(properties);
                                    properties.g_2.set(appInstanceId);
                                    U_2 storedSettings = ((k0_2) ((a1_2) this.primary).a).h;
                                    k0_2.i(storedSettings);
                                    storedSettings.f.b(appInstanceId);
                                }
                                ((a1_2) this.primary).F();
                            }
                        } else {
                            J_2 log = ((k0_2) ((a1_2) this.primary).a).i;
                            k0_2.k(log);
                            log.k.a("Analytics storage consent denied; will not get app instance id");
                            I0_2 properties = ((k0_2) ((a1_2) this.primary).a).p;
                            k0_2.j(properties);
                            properties.g_2.set(null);
                            U_2 storedSettings = ((k0_2) ((a1_2) this.primary).a).h;
                            k0_2.i(storedSettings);
                            storedSettings.f.b(null);
                            ((AtomicReference) this.secondary).set(null);
                        }
                    } catch (RemoteException e) {
                        // A RemoteException from the fetch leaves the reference unchanged and is
                        // only logged.
                        J_2 log = ((k0_2) ((a1_2) this.primary).a).i;
                        k0_2.k(log);
                        log.f.b(e, "Failed to get app instance id");
                    } finally {
                        // wakes the thread waiting for the id
                        ((AtomicReference) this.secondary).notify();
                    }
                }
                return;
            }
            case 13: {
                zzq appInfo = (zzq) this.secondary;
                V_2 resultReceiver = (V_2) this.tertiary;
                a1_2 serviceClient = (a1_2) this.primary;
                k0_2 host = (k0_2) serviceClient.a;
                // Starts null and is set only by a fetch that returns, so denied consent, a null d
                // field or a RemoteException all hand null to the receiver.
                String appInstanceId = null;
                try {
                    U_2 settings = host.h;
                    k0_2.i(settings);
                    // Same consent, service and storage steps as case 12, but the id goes to the
                    // receiver through R instead of into a shared reference, and no monitor is
                    // involved.
                    if (!settings.z().f(zzah.ANALYTICS_STORAGE)) {
                        J_2 log = host.i;
                        k0_2.k(log);
                        log.k.a("Analytics storage consent denied; will not get app instance id");
                        I0_2 properties = host.p;
                        k0_2.j(properties);
                        properties.g_2.set(null);
                        U_2 storedSettings = host.h;
                        k0_2.i(storedSettings);
                        storedSettings.f.b(null);
                    } else {
                        z_2 remoteService = serviceClient.d;
                        if (remoteService == null) {
                            J_2 log = host.i;
                            k0_2.k(log);
                            log.f.a("Failed to get app instance id");
                        } else {
                            appInstanceId = remoteService.i(appInfo);
                            if (appInstanceId != null) {
                                I0_2 properties = host.p;
                                k0_2.j(properties);
                                properties.g_2.set(appInstanceId);
                                U_2 storedSettings = host.h;
                                k0_2.i(storedSettings);
                                storedSettings.f.b(appInstanceId);
                            }
                            serviceClient.F();
                        }
                    }
                } catch (RemoteException e) {
                    J_2 log = host.i;
                    k0_2.k(log);
                    log.f.b(e, "Failed to get app instance id");
                } finally {
                    // the receiver always gets an answer, null when no id was fetched
                    A1_2 utils = host.l;
                    k0_2.i(utils);
                    utils.R(appInstanceId, resultReceiver);
                }
                return;
            }
            case 14: {
                zzq appInfo = (zzq) this.secondary;
                a1_2 serviceClient = (a1_2) this.primary;
                z_2 remoteService = serviceClient.d;
                k0_2 host = (k0_2) serviceClient.a;
                // With the d field null, the default parameters are dropped after a log entry;
                // nothing is retried.
                if (remoteService == null) {
                    J_2 log = host.i;
                    k0_2.k(log);
                    log.f.a("Failed to send default event parameters to service");
                    return;
                }
                try {
                    // Sends the bundle from tertiary with the app info; a RemoteException is only
                    // logged, and the case returns on every path.
                    remoteService.e((Bundle) this.tertiary, appInfo);
                    return;
                } catch (RemoteException e) {
                    J_2 log = host.i;
                    k0_2.k(log);
                    log.f.b(e, "Failed to send default event parameters to service");
                    return;
                }
            }
            case 15: {
                s1_2 errorReporter = (s1_2) this.primary;
                A1_2 utils = errorReporter.a.Q();
                u1_2 measurement = errorReporter.a;
                // Builds an event named "_err" from the bundle, passing "auto", the current
                // wall-clock time and false.
                zzaw errorEvent = utils.y0("_err", (Bundle) this.secondary, "auto", System.currentTimeMillis(), false);
                // The event must not be null before it is passed to k together with the app id
                // string.
                Checks.checkNotNull(errorEvent);
                measurement.k(errorEvent, (String) this.tertiary);
                return;
            }
            default: {
                // Reached for any kind outside 0 to 15.
                Object result = null;
                try {
                    // The callable runs on this thread. Only Exception is caught, so an Error
                    // thrown by it propagates and nothing is posted.
                    result = ((ResultCallable) this.secondary).call();
                } catch (Exception e) {
                    // a failed call delivers null
                }
                // The result, null after a failure, is wrapped with the consumer and the constant
                // 17 into com.vk.api.sdk.a_2 and posted to the Handler in primary, so that object
                // runs on the handler's looper thread rather than here.
                ResultConsumer consumer = (ResultConsumer) this.tertiary;
                ((Handler) this.primary).post(new com.vk.api.sdk.a_2(consumer, 17, result));
                return;
            }
        }
    }
}
