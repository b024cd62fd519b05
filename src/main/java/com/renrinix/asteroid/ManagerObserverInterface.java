package com.renrinix.asteroid;

/**
 * Told by a Manager when it becomes ready or stops being ready.
 */
public interface ManagerObserverInterface
{
    public void onManagerReady(boolean isReady, Manager manager);
}
