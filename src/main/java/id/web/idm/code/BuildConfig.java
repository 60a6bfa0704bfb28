package id.web.idm.code;

/** Build constants of the app. */
public final class BuildConfig {
    public static final String BASE_URL = "https://netscope-api.example/";
}
