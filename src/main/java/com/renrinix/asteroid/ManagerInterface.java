/*
 * Contract for components that report readiness and accept readiness observers.
 */
package com.renrinix.asteroid;

public interface ManagerInterface
{
    public boolean isManagerReady();

    public void addManagerObserver(ManagerObserverInterface moi);
    
    public void deleteManagerObserver(ManagerObserverInterface moi);
}
