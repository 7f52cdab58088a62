/*
 * Store product kinds with numeric ids; forID(2) gives NON_CONSUMABLE, and an unknown id such as 4
 * gives null.
 */
package com.gg.sdk;

public enum ProductType {
    CONSUMABLE(1),
    NON_CONSUMABLE(2),
    SUBSCRIPTION(3);

    private final int id;

    ProductType(int id) {
        this.id = id;
    }

    public static ProductType forID(int id) {
        for (ProductType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
