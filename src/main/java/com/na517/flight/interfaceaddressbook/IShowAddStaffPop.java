/*
 * Single callback that opens an add-staff popup in public or private mode.
 */
package com.na517.flight.interfaceaddressbook;

public interface IShowAddStaffPop{
    public void addStaffPop(boolean isPublic); //isPublic为true传公有，否则传私有的
}
