/*
 * A mutable key/value pair mapped for Gson, with equality and hash based on both fields and with
 * setters that can be chained.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class Pair<K, V> {
    @Expose
    @SerializedName("key")
    public K key;

    @Expose
    @SerializedName("value")
    public V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    /**
     * create builds an android.util.Pair, not an instance of this class.
     */
    public static <A, B> android.util.Pair<A, B> create (A a, B b) {
        return new android.util.Pair<>(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        // Any Pair with equal key and value matches, whatever its type parameters. Null fields
        // compare equal only to null.
        if(!(obj instanceof Pair<?, ?>)) return false;
        Pair<?, ?> p = (Pair<?, ?>) obj;
        return Objects.equals(p.key, key) && Objects.equals(p.value, value);
    }

    @Override
    public int hashCode() {
        // XORs the two hashes, counting null as 0. So Pair(a, b) and Pair(b, a) hash alike, and a
        // pair whose key equals its value hashes to 0.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    /**
     * Both setters return this so calls can be chained. Changing a pair that is held in a
     * hash-based collection changes its hash.
     */
    public Pair<K, V> setKey(K key) {
        this.key = key;
        return this;
    }

    public Pair<K, V> setValue(V value) {
        this.value = value;
        return this;
    }

    @Override
    public String toString() {
        return "Pair{" +
                key + " " + value +
                '}';
    }
}
