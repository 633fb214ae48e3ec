package com.belvovia.belvovia.compose.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.compose.runtime.j_2;
import androidx.compose.runtime.k_2;
import androidx.compose.runtime.l0_2;
import androidx.compose.runtime.m_2;
import androidx.compose.runtime.w0_2;
import androidx.compose.ui.graphics.D_2;
import androidx.compose.ui.layout.o;
import androidx.compose.ui.n_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import coil.compose.y_2;
import coil.request.CachePolicy;
import coil.request.g;

public abstract class SoftwareAsyncImageKt {
    /**
     * Bits of defaults pick defaults: 4 description, 8 scale, 16 filter, 32 placeholder, 64 error.
     * Example: 36 (4|32) gives description "image" and no placeholder.
     */
    public static final void SoftwareAsyncImage(n_2 modifier, Object request, String contentDescription, o contentScale, D_2 colorFilter, Drawable placeholder, Drawable error, j_2 composer, int changed, int defaults) {
        k_2 composerImpl = (k_2) composer;
        composerImpl.X(-1022131486);

        // Set bits of defaults select the default value of an argument.
        String contentDescription2;
        if ((defaults & 4) != 0) {
            contentDescription2 = "image";
        } else {
            contentDescription2 = contentDescription;
        }

        o scale;
        if ((defaults & 8) != 0) {
            o.a.getClass();
            scale = androidx.compose.ui.layout.n_2.c;
        } else {
            scale = contentScale;
        }

        D_2 filter;
        if ((defaults & 16) != 0) {
            filter = null;
        } else {
            filter = colorFilter;
        }

        Drawable placeholderDrawable;
        if ((defaults & 32) != 0) {
            placeholderDrawable = null;
        } else {
            placeholderDrawable = placeholder;
        }

        Drawable errorDrawable;
        if ((defaults & 64) != 0) {
            errorDrawable = null;
        } else {
            errorDrawable = error;
        }

        l0_2 compositionLocal = m_2.a;
        g.a_2 newBuilder = new g.a_2((Context) composerImpl.k(AndroidCompositionLocals_androidKt.b));
        newBuilder.c = request;

        // Exactly one of the error drawable and the error color resource is set. A given drawable
        // clears the resource.
        if (errorDrawable != null) {
            newBuilder.G = errorDrawable;
            newBuilder.F = 0;
        } else {
            // Color resource used when no drawable is given.
            newBuilder.F = 2131100635;
            newBuilder.G = null;
        }

        newBuilder.E = placeholderDrawable;
        newBuilder.D = 0;
        newBuilder.r = Boolean.FALSE;
        CachePolicy enabled = CachePolicy.ENABLED;
        newBuilder.u = enabled;
        newBuilder.v = enabled;
        y_2.a(newBuilder.a(), contentDescription2, modifier, scale, filter, composerImpl,
                changed >> 3 & 0x70 | 8 | changed << 6 & 0x380 | changed << 9 & 0x380000 | changed << 12 & 0xe000000,
                3768);
        w0_2 endRestartGroup = composerImpl.s();

        // The restart lambda gets the resolved values and the original flags. Set default bits
        // therefore reapply the same defaults on recomposition.
        if (endRestartGroup != null) {
            endRestartGroup.d = new SoftwareAsyncImageKt$SoftwareAsyncImage$2(modifier, request, contentDescription2, scale, filter, placeholderDrawable, errorDrawable, changed, defaults);
        }
    }
}
