package com.welvilio.reporter;

final class UserCrashStoreHolder {
    static final UserCrashStore INSTANCE = new UserCrashStore();
}
