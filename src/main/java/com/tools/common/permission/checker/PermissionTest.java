package com.tools.common.permission.checker;

/**
 * One probe of a permission by really using what it guards.
 */
interface PermissionTest {

    /**
     * @return true when the guarded operation worked
     * @throws Throwable when the system refused it
     */
    boolean test() throws Throwable;
}
