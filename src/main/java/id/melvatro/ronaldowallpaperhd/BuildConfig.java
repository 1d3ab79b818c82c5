package id.melvatro.ronaldowallpaperhd;

/** Written by hand: there is no Gradle here to generate it. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "id.melvatro.ronaldowallpaperhd";
    public static final String MORE_APP_ID = "Melvatro";
}
