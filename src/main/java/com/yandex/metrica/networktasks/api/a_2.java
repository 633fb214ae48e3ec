package com.yandex.metrica.networktasks.api;

import runnables.SwitchRunnable;

import media.TrackFormat;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;

import androidx.fragment.app.D_2;
import androidx.fragment.app.FragmentManager;

import com.facebook.GraphRequest;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.facebook.internal.G_2;
import com.facebook.internal.I_2;
import com.facebook.internal.J_2;
import com.facebook.internal.logging.ExternalLog;
import com.facebook.internal.s_2;
import com.google.firebase.crashlytics.internal.common.g;
import com.yandex.metrica.network.NetworkClient$Builder;
import com.yandex.metrica.network.Request$Builder;
import com.yandex.metrica.network.Response;

import data.LiveDataWrapper;
import data.ObjectSupplier;

import playback.CreateTeamSpan;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;

import javax.net.ssl.SSLSocketFactory;

import sdk.RequestBatch;
import sdk.SdkSettings;
import sdk.SdkState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import barcode.EncodingContext;
import barcode.SymbolEncoder;

import reports.DialogListener;
import reports.ReportFiles;

import strings.ToStringHelper;
import app.comparators.MultiComparator;

import hooks.AttachListener;
import metadata.DecoderProvider;
import metadata.MetadataDecoder;
import modules.ModuleVersions;
import modules.VersionPolicy;
import modules.VersionSelection;
import modules.VersionSource;
import monitoring.LogQueue;
import monitoring.Monitor;
import monitoring.MonitorLogger;
import errors.ErrorReport;
import callbacks.ReportCallback;
import ait.AitDecoder;
import icy.IcyDecoder;
import id3.Id3Decoder;
import emsg.EventMessageDecoder;
import scte35.SpliceInfoDecoder;

public final class a_2 implements LiveDataWrapper, VersionSource, VersionPolicy, ObjectSupplier, CreateTeamSpan, AttachListener, DecoderProvider, com.facebook.internal.p_2, SymbolEncoder {
    public final int a;

    public a_2(int type) {
        this.a = type;
    }

    public a_2(g common, FragmentManager manager) {
        this.a = 2;
    }

    public static Response m(String etag, String url, SSLSocketFactory socketFactory) {
        Request$Builder requestBuilder = new Request$Builder(url);
        requestBuilder.b = "GET";
        if (!TextUtils.isEmpty(etag)) {
            requestBuilder.a("If-None-Match", etag);
        }
        NetworkClient$Builder clientBuilder = new NetworkClient$Builder();
        clientBuilder.e = Boolean.TRUE;
        clientBuilder.c = socketFactory;
        int defaultTimeout = com.yandex.metrica.networktasks.impl.a_2.a;
        clientBuilder.a = defaultTimeout;
        clientBuilder.b = defaultTimeout;
        return clientBuilder.a().a(requestBuilder.b()).b();
    }

    // Unpacks up to four 6-bit values into up to three 8-bit characters.
    public static String o(StringBuilder group) {
        int len = group.length();
        if (len == 0) throw new IllegalStateException("StringBuilder must not be empty");
        int val = (group.charAt(0) << 18) + ((len >= 2 ? group.charAt(1) : '\u0000') << 12) + ((len >= 3 ? group.charAt(2) : '\u0000') << 6) + (len >= 4 ? group.charAt(3) : '\u0000');
        char c1 = (char) ((val >> 16) & 255);
        char c2 = (char) ((val >> 8) & 255);
        char c3 = (char) (val & 255);
        StringBuilder out = new StringBuilder(3);
        out.append(c1);
        if (len >= 2) {
            out.append(c2);
        }
        if (len >= 3) {
            out.append(c3);
        }
        return out.toString();
    }

    @Override
    public MediaCodecInfo a(int i) {
        return MediaCodecList.getCodecInfoAt(i);
    }

    @Override
    public void b(EncodingContext byteInputStream) {
        try {
            switch (this.a) {
                case 12: {
                    // Length-prefixed block, each codeword offset by a position-dependent value
                    StringBuilder chunk = new StringBuilder();
                    chunk.append('\u0000');
                    while (byteInputStream.hasMoreCharacters()) {
                        char val = byteInputStream.currentChar();
                        chunk.append(val);
                        if (kotlin.time.d_2.o(++byteInputStream.position, 5, byteInputStream.message) != 5) {
                            byteInputStream.newEncoding = 0;
                            break;
                        }
                    }
                    int len = chunk.length() - 1;
                    StringBuilder target = byteInputStream.codewords;
                    int totalOut = target.length() + len + 1;
                    byteInputStream.updateSymbolInfo(totalOut);
                    boolean freeSpace = byteInputStream.symbolInfo.dataCapacity - totalOut > 0;
                    if (byteInputStream.hasMoreCharacters() || freeSpace) {
                        if (len <= 249) {
                            chunk.setCharAt(0, (char) len);
                        } else if (len <= 1555) {
                            chunk.setCharAt(0, (char) ((len / 250) + 249));
                            chunk.insert(1, (char) (len % 250));
                        } else {
                            throw new IllegalStateException("Message length not in valid ranges: ".concat(String.valueOf(len)));
                        }
                    }
                    int chunkLen = chunk.length();
                    for (int idx = 0; idx < chunkLen; idx++) {
                        int tmp = chunk.charAt(idx);
                        int seq = (target.length() + 1) * 149;
                        int encodeChar = (seq % 255) + 1 + tmp;
                        if (encodeChar > 255) {
                            encodeChar -= 256;
                        }
                        byteInputStream.writeCodeword((char) encodeChar);
                    }
                    return;
                }
                default: {
                    // Packs 6-bit values four at a time into three codewords
                    StringBuilder buffer = new StringBuilder();
                    String message;
                    StringBuilder res;
                    while (true) {
                        boolean hasMore = byteInputStream.hasMoreCharacters();
                        message = byteInputStream.message;
                        res = byteInputStream.codewords;
                        if (!hasMore) {
                            break;
                        }
                        int val = byteInputStream.currentChar();
                        if (val >= 32 && val <= 63) {
                            buffer.append((char) val);
                        } else {
                            if (val < 64 || val > 94) {
                                kotlin.time.d_2.j((char) val);
                                throw null;
                            }
                            val -= 64;
                            buffer.append((char) val);
                        }
                        byteInputStream.position++;
                        if (buffer.length() < 4) continue;
                        res.append(o(buffer));
                        buffer.delete(0, 4);
                        if (kotlin.time.d_2.o(byteInputStream.position, 4, message) != 4) {
                            byteInputStream.newEncoding = 0;
                            break;
                        }
                    }
                    buffer.append('\u001f');
                    try {
                        int bufLen = buffer.length();
                        if (bufLen == 0) {
                            return;
                        }
                        if (bufLen == 1) {
                            byteInputStream.updateSymbolInfo(res.length());
                            int available = byteInputStream.symbolInfo.dataCapacity - res.length();
                            int remaining = message.length() - byteInputStream.skipAtEnd - byteInputStream.position;
                            if (remaining > available) {
                                byteInputStream.updateSymbolInfo(res.length() + 1);
                                available = byteInputStream.symbolInfo.dataCapacity - res.length();
                            }
                            if (remaining <= available && available <= 2) {
                                return;
                            }
                        }
                        if (bufLen > 4) {
                            throw new IllegalStateException("Count must not exceed 4");
                        }
                        int cnt = bufLen - 1;
                        String grp = unpackLast(buffer);
                        boolean isEnd = !byteInputStream.hasMoreCharacters() && cnt <= 2;
                        if (cnt <= 2) {
                            byteInputStream.updateSymbolInfo(res.length() + cnt);
                            if (byteInputStream.symbolInfo.dataCapacity - res.length() >= 3) {
                                byteInputStream.updateSymbolInfo(res.length() + grp.length());
                                isEnd = false;
                            }
                        }
                        if (isEnd) {
                            byteInputStream.symbolInfo = null;
                            byteInputStream.position -= cnt;
                        } else {
                            res.append(grp);
                        }
                    } finally {
                        byteInputStream.newEncoding = 0;
                    }
                    return;
                }
            }
        } catch (Throwable th) {
            throw rethrow$(th);
        }
    }

    private static String unpackLast(StringBuilder buffer) {
        return o(buffer);
    }

    @Override
    public VersionSelection c(Context context, String str, VersionSource versions) {
        VersionSelection compareResult = new VersionSelection();
        int localVer = versions.i(context, str);
        compareResult.localVersion = localVer;
        int selected = 0;
        int remoteVer;
        if (localVer != 0) {
            remoteVer = versions.f(context, str, false);
            compareResult.remoteVersion = remoteVer;
        } else {
            remoteVer = versions.f(context, str, true);
            compareResult.remoteVersion = remoteVer;
        }
        int prio = compareResult.localVersion;
        if (prio == 0) {
            if (remoteVer == 0) {
                compareResult.selection = 0;
                return compareResult;
            }
        } else {
            selected = prio;
        }
        if (selected >= remoteVer) {
            compareResult.selection = -1;
        } else {
            compareResult.selection = 1;
        }
        return compareResult;
    }

    @Override
    public boolean d(String str, String str2, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return "secure-playback".equals(str) && "video/avc".equals(str2);
    }

    @Override
    public void e(D_2 fragmentActivity) {
    }

    @Override
    public int f(Context context, String str, boolean z) {
        return ModuleVersions.getRemoteVersion(context, str, z);
    }

    @Override
    public boolean g(String str, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public int h() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public int i(Context context, String str) {
        return ModuleVersions.getLocalVersion(context, str);
    }

    @Override
    public Object j() {
        return new ArrayList();
    }

    @Override
    public void k(boolean z) {
        int i = this.a;
        if (i != 8) {
            if (i != 9) {
                if (i != 10) {
                    if (!z) {
                        return;
                    }
                    HashSet loggingBehaviors = SdkState.loggingBehaviors;
                    if (!SdkSettings.isEnabled() || I_2.q()) {
                        return;
                    }
                    File file = ReportFiles.getReportsDirectory();
                    File[] fileList = file == null ? new File[0] : file.listFiles(new G_2(3));
                    ArrayList sendJson = new ArrayList();
                    int fileLen = fileList.length;
                    for (int fileLen1 = 0; fileLen1 < fileLen; ++fileLen1) {
                        File reportFile = fileList[fileLen1];
                        ErrorReport request = new ErrorReport(reportFile);
                        if (!(request.errorMessage == null || request.timestamp == null)) {
                            sendJson.add(request);
                        }
                    }
                    Collections.sort(sendJson, new MultiComparator(10));
                    JSONArray jSONArray = new JSONArray();
                    for (int fileLen1 = 0; fileLen1 < sendJson.size() && fileLen1 < 1000; fileLen1 += 1) {
                        jSONArray.put(sendJson.get(fileLen1));
                    }
                    ReportFiles.sendReports("error_reports", jSONArray, new ReportCallback(1, sendJson));
                } else if (!z) {
                } else {
                    HashSet loggingBehaviors = SdkState.loggingBehaviors;
                    SdkSettings.load();
                    if (SdkSettings.monitoringSetting.getValue()) {
                        J_2.e();
                        s_2 appSettings = FetchedAppSettingsManager.b(SdkState.applicationId);
                        if (appSettings != null && appSettings.k && !Monitor.enabled) {
                            Monitor.enabled = true;
                            SdkState.getExecutor().execute(new SwitchRunnable(10));
                            MonitorLogger offlineLogger = Monitor.logger;
                            offlineLogger.store.getClass();
                            Collection persistedLogs = new ArrayList();
                            J_2.e();
                            Context appContext = SdkState.applicationContext;
                            ObjectInputStream stream = null;
                            FileInputStream fileStream = null;
                            // Restore logs persisted by an earlier session, then discard the file
                            try {
                                fileStream = appContext.openFileInput("facebooksdk.monitoring.persistedlogs");
                                stream = new ObjectInputStream(new BufferedInputStream(fileStream));
                                persistedLogs = (Collection) stream.readObject();
                            } catch (Exception e) {
                            } finally {
                                I_2.d(stream);
                                if (stream == null && fileStream != null) {
                                    try {
                                        fileStream.close();
                                    } catch (Exception e) {
                                    }
                                }
                                try {
                                    appContext.getFileStreamPath("facebooksdk.monitoring.persistedlogs").delete();
                                } catch (Exception e) {
                                }
                            }
                            LinkedList pending = (LinkedList) offlineLogger.queue.logs;
                            if (persistedLogs != null) {
                                pending.addAll(persistedLogs);
                            }
                            pending.size();
                            LogQueue logQueue = offlineLogger.queue;
                            ArrayList<GraphRequest> requests = new ArrayList<>();
                            HashSet behaviors = SdkState.loggingBehaviors;
                            J_2.e();
                            if (!I_2.r(SdkState.applicationId)) {
                                while (!((LinkedList) logQueue.logs).isEmpty()) {
                                    ArrayList<ExternalLog> monitorData = new ArrayList<>();
                                    for (int i3 = 0; i3 < 100 && !((LinkedList) logQueue.logs).isEmpty(); ++i3) {
                                        monitorData.add((ExternalLog) ((LinkedList) logQueue.logs).poll());
                                    }
                                    HashSet sdkBehaviors = SdkState.loggingBehaviors;
                                    J_2.e();
                                    String appId = SdkState.applicationContext.getPackageName();
                                    JSONArray jSONArray = new JSONArray();
                                    for (ExternalLog log : monitorData) {
                                        jSONArray.put(log.B0());
                                    }
                                    GraphRequest request = null;
                                    if (jSONArray.length() != 0) {
                                        JSONObject params = new JSONObject();
                                        try {
                                            params.put("device_os_version", MonitorLogger.deviceOsVersion);
                                            params.put("device_model", MonitorLogger.deviceModel);
                                            params.put("unique_application_identifier", appId);
                                            params.put("entries", jSONArray.toString());
                                            J_2.e();
                                            request = GraphRequest.m(null, SdkState.applicationId + "/monitorings", params, null);
                                        } catch (JSONException e) {
                                        }
                                    }
                                    if (request != null) {
                                        requests.add(request);
                                    }
                                }
                            }
                            try {
                                GraphRequest.g(new RequestBatch(requests));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } else if (!z) {
            } else {
                SdkState.featureEnabled = true;
            }
        } else if (!z) {
        } else {
            HashSet start = SdkState.loggingBehaviors;
            if (!SdkSettings.isEnabled()) {
                return;
            }
            FeatureManager.a(new DialogListener(), FeatureManager.Feature.CrashReport);
            FeatureManager.a(new a_2(16), FeatureManager.Feature.ErrorReport);
        }
    }

    @Override
    public boolean l() {
        return false;
    }

    public MetadataDecoder n(TrackFormat format) {
        String mimeType = format.mimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/vnd.dvb.ait":
                    return new AitDecoder();
                case "application/id3":
                    return new Id3Decoder();
                case "application/x-scte35":
                    return new SpliceInfoDecoder();
                case "application/x-emsg":
                    return new EventMessageDecoder();
                case "application/x-icy":
                    return new IcyDecoder();
            }
        }
        throw new IllegalArgumentException(ToStringHelper.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
    }

    public boolean p(TrackFormat format) {
        String mimeType = format.mimeType;
        return "application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType) || "application/x-scte35".equals(mimeType) || "application/x-icy".equals(mimeType) || "application/vnd.dvb.ait".equals(mimeType);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
        throw (T) th;
    }
}
