// Stand-in for RxLife's entry (RxLife.toMain): observe on the main thread, bound to a LifecycleOwner.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableConverter;

public class h_2 {
    public static <T> ObservableConverter<T, f_2<T>> c(LifecycleOwner owner) {
        return upstream -> new f_2<>(upstream.observeOn(AndroidSchedulers.mainThread()), owner);
    }
}
