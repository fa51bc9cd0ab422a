/*
 * Builds and caches the one Retrofit ApiService that the app's network calls share. getApi creates
 * it lazily from the stored base URL on first use. setBaseUrl replaces it at once with a service
 * pointing at the given address. reset drops it, so the next getApi rebuilds it from storage.
 * Callbacks of calls enqueued on the service run on the main thread.
 */
package component;

import android.os.Handler;
import android.os.Looper;

import com.caltavan.merchant.net.interceptor.AuthInterceptor;
import com.caltavan.merchant.net.interceptor.ContentTypeInterceptor;
import com.caltavan.merchant.net.interceptor.HeaderInterceptor;

import api.ApiService;
import common.StorageManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络组件：OkHttp、Retrofit 与 ApiService
 */
public class AppComponent {
    public static final String DEFAULT_BASE_URL = "http://api.dev.example/";
    private static AppComponent instance;
    private ApiService api;

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    /**
     * Synchronized together with setBaseUrl and reset, so a rebuild cannot interleave with a read.
     */
    public synchronized ApiService getApi() {
        if (api == null) {
            setBaseUrl(StorageManager.getInstance().getString("ZW_Merchant_Base_Url", DEFAULT_BASE_URL));
        }
        return api;
    }

    public ApiService getApiService() {
        return getApi();
    }

    public synchronized void reset() {
        api = null;
    }

    /**
     * Does not store baseUrl, so after reset the stored URL applies again. A missing trailing
     * slash is added because Retrofit rejects base URLs without one; a base ending in "/v1"
     * becomes ".../v1/". The three interceptors run in the order they are added.
     */
    public synchronized void setBaseUrl(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(new ContentTypeInterceptor())
                .addInterceptor(new AuthInterceptor())
                .build();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
