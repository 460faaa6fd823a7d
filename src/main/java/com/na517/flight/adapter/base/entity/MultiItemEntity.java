/*
 * Implementers expose an integer view type through getItemType.
 */
package com.na517.flight.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
