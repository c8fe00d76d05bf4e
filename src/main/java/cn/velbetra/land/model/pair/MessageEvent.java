/*
 * Event with an int code and an optional payload; the one-argument constructor leaves data null.
 */
package cn.velbetra.land.model.pair;

public class MessageEvent<T> {
    public int code;
    public T data;

    public MessageEvent(int code){
        this.code=code;
    }

    public MessageEvent(int code, T t){
        this.code=code;
        this.data=t;
    }
}
