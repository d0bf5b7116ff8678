// Stands in for the maker's commonlib network.JsonResult (the server's {code, data} answer). Small working replacement.
package com.smart.system.commonlib.network;

public class JsonResult<T> {
    public int code;
    public T data;

    @Override
    public String toString() {
        return "JsonResult{code=" + code + ", data=" + data + "}";
    }
}
