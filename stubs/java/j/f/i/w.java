// Stand-in for RxHttp's request builder (form POST / GET params) over OkHttp, Gson and RxJava 3.
package j.f.i;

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

public class w {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();
    private final String url;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();

    w(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    public w u(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public <T> Observable<T> b(Class<T> type) {
        return Observable.fromCallable(() -> {
            try (Response response = CLIENT.newCall(request()).execute()) {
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
