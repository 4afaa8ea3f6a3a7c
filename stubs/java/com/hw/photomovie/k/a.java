// Stand-in for PhotoMovie's movie listener holder.
package com.hw.photomovie.k;

public class a {
    // f: progress (ms), j: started, a: paused, h: resumed, b: ended.
    public interface a_2 {
        void f(int elapsedMs);

        void j();

        void a();

        void h();

        void b();
    }
}
