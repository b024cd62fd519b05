/*
 * Keeps a shared list of readiness observers for subclasses and reports readiness to them; add,
 * delete and notify each lock the instance and then the list, in that same order, so the three
 * never interleave.
 */
package com.renrinix.asteroid;

import com.renrinix.asteroid.tools.AsteroidObservable;

public abstract class Manager implements ManagerInterface
{
	protected AsteroidObservable<ManagerObserverInterface> mManagerObservers = new AsteroidObservable<ManagerObserverInterface>();

    public synchronized void addManagerObserver(ManagerObserverInterface moi)
    {
        synchronized(mManagerObservers)
        {
            mManagerObservers.addObserver(moi);
        }
    }

    public synchronized void deleteManagerObserver(ManagerObserverInterface moi)
    {
        synchronized(mManagerObservers)
        {
            mManagerObservers.deleteObserver(moi);
        }
    }	
    
    /**
     * Observers run while both locks are held, so other threads cannot add or remove observers
     * until every callback has returned.
     */
    public void notifyManagerReady(boolean isReady,Manager manager)
    {
        synchronized(this)
        {
            synchronized(mManagerObservers) 
            {
                for(ManagerObserverInterface moi : mManagerObservers.getObserverList()) {
                    moi.onManagerReady(isReady,manager);
                }
            }
        }
    }
}
