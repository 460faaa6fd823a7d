package com.welvilio.agent.android.instrumentation;

/**
 * Marks a class or method whose hooks the agent's instrumentation put in.
 */
public @interface Instrumented {
}
