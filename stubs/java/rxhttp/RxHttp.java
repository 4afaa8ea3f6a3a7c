// Stand-in for RxHttp: base URL, form POST and GET requests and their params, over OkHttp, Gson and RxJava 3.
package rxhttp;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    static String baseUrl = "";
    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttp postForm(String path) {
        return new RxHttp(baseUrl + path, true);
    }

    public static RxHttp get(String path) {
        return new RxHttp(baseUrl + path, false);
    }

    RxHttp(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request()).execute()) {
                // A reply outside 2xx fails with a plain IOException, where RxHttp raises its own
                // HttpStatusCodeException. Code that checks for that type will not match it.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
                T result = GSON.fromJson(response.body().string(), type);
                if (result == null) throw new IOException("Empty body from " + url);
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request request() {
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            return new Request.Builder().url(url).post(form.build()).build();
        }
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) query.addQueryParameter(e.getKey(), e.getValue());
        return new Request.Builder().url(query.build()).build();
    }
}
