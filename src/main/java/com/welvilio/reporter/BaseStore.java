/*
 * Abstract base for the reporter stores; its constructor is package-private, so all subclasses
 * live in this package.
 */
package com.welvilio.reporter;

/**
 * A store of what the app reports itself; its records name the store they belong to.
 */
abstract class BaseStore {
    BaseStore() {
    }
}
