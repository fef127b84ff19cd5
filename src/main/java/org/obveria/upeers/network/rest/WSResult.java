package org.obveria.upeers.network.rest;

import java.util.List;

/**
 * Reply envelope of every REST call: a result code ("OK" on success), a message or plain value,
 * and the list of returned objects.
 */
public class WSResult<T> {
    String code;
    String value;
    List<T> baseClass;

    /**
     * The no-argument constructor lets a reply object be built before its fields are set.
     */
    public WSResult() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public List<T> getBaseClass() {
        return baseClass;
    }

    public void setBaseClass(List<T> baseClass) {
        this.baseClass = baseClass;
    }

    @Override
    public String toString() {
        // Prints baseClass through its elements' own toString.
        return "WSResult{code=" + code + ", value=" + value + ", baseClass=" + baseClass + "}";
    }
}
