/*
 * Callback receiving a service's state: disconnected, connected or ready.
 */
package com.renrinix.asteroid;

public interface ServiceStatusInterface {
    public enum Status {
        SERVICE_DISCONNECTED,
        SERVICE_CONNECTED,
        SERVICE_READY
    }

    public void onServiceReady(Status status);
}
