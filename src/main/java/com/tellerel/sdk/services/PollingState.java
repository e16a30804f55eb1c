/*
 * Volatile, so the heartbeat thread sees writes made on the main thread.
 */
package com.tellerel.sdk.services;

/**
 * The heartbeat loop in PollingService runs while this flag is set.
 */
public class PollingState {
    public static volatile boolean running = false;
}
