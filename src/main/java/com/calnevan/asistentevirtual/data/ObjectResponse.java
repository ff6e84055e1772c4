package com.calnevan.asistentevirtual.data;

/**
 * The server's reply: its payload under "data".
 */
public class ObjectResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
