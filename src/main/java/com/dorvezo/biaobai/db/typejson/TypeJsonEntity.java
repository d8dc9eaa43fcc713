package com.dorvezo.biaobai.db.typejson;

/**
 * 类型 key -> value 实体
 */
public final class TypeJsonEntity {

    /**
     * Must be non-empty, or saveEntity writes nothing and returns false.
     */
    public String key;

    public String value;

    public TypeJsonEntity() {
    }

}
