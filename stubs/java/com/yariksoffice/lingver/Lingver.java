// Stand-in for the Lingver library (com.yariksoffice.lingver), which no registry here serves: only the members the app calls.
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import java.util.Locale;

public class Lingver {
    private static Lingver instance;
    private Locale locale;

    private Lingver(Locale locale) {
        this.locale = locale;
    }

    public static Lingver init(Application application) {
        instance = new Lingver(Locale.getDefault());
        return instance;
    }

    public static Lingver getInstance() {
        if (instance == null) throw new IllegalStateException("Lingver.init was not called");
        return instance;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Unlike Lingver, which stores the chosen locale and restores it at init, this keeps it only
     * in memory.
     */
    public void setLocale(Context context, String language) {
        locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }
}
