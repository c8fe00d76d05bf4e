package cn.velbetra.land.api;

public interface ApiCall<T> {
    rx.e_2<T> request();
}
