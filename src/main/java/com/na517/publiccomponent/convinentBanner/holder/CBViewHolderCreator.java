/*
 * Factory interface whose one method, createHolder, supplies an object of the generic Holder type.
 */
package com.na517.publiccomponent.convinentBanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
