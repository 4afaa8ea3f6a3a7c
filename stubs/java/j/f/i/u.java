// Stand-in for RxHttp's entry class (RxHttp): base URL, form POST and GET requests.
package j.f.i;

public class u {
    static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static w q(String path) {
        return new w(baseUrl + path, true);
    }

    public static w l(String path) {
        return new w(baseUrl + path, false);
    }
}
