/*
 * Singleton holder with one static, mutable koinApp field, null until assigned.
 */
package app.di;

public final class KoinHolder {
    public static final KoinHolder INSTANCE = new KoinHolder();
    public static org.koin.core.a_2 koinApp;
}
