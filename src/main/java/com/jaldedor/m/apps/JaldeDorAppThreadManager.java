/*
 * Runs one background thread that calls each registered listener's onAppRun about once a second
 * while at least one listener is registered. setOnRunListener adds a listener and wakes the
 * thread, and unOnRunListener removes one. Every access to the listener list goes through
 * m_ThreadLock. The callbacks run on that background thread while the lock is held.
 */
package com.jaldedor.m.apps;

import java.util.ArrayList;
import java.util.List;

public class JaldeDorAppThreadManager
{
    private static JaldeDorAppThreadManager          m_Instance            = null;
    private        List<onAppRunListener>          m_AppRunListeneList   = new ArrayList<onAppRunListener>();
    private        Object                          m_ThreadLock          = new Object();
    private        AppThread                       m_AppThread           = new AppThread();

    public static JaldeDorAppThreadManager GetInstance()
    {
        if(m_Instance == null)
        {
            m_Instance = new JaldeDorAppThreadManager();
        }
        return m_Instance;
    }

    private JaldeDorAppThreadManager()
    {
        // The thread starts in the constructor, so the first GetInstance call starts the
        // one-second loop.
        m_AppThread.start();
    }

    public void setOnRunListener(onAppRunListener aOb)
    {
        synchronized (m_ThreadLock)
        {
            if(aOb != null)
            {
                // indexOf compares with equals, so registering the same listener twice is ignored.
                int nIndex = m_AppRunListeneList.indexOf(aOb);
                if(nIndex < 0)
                {
                    m_AppRunListeneList.add(aOb);
                    // notifyAll wakes the thread if it is waiting because the list was empty.
                    m_ThreadLock.notifyAll();
                }
            }
        }
    }

    public void unOnRunListener(onAppRunListener aOb)
    {
        synchronized (m_ThreadLock)
        {
            if(aOb != null && m_AppRunListeneList.size() >= 0)
            {
                int nIndex = m_AppRunListeneList.indexOf(aOb);
                if(nIndex > -1)
                {
                    m_AppRunListeneList.remove(nIndex);
                }
            }
        }
    }

    private void startRun()
    {
        onAppRunListener aOb = null;
        synchronized (m_ThreadLock)
        {
            // Iterating a copy means a listener that registers or unregisters inside onAppRun does
            // not disturb this loop. This works because the lock is reentrant.
            List<onAppRunListener> aRunList = new ArrayList<onAppRunListener>(m_AppRunListeneList);
            int nSzie = aRunList.size();
            if(nSzie >= 0)
            {
                for(int i = 0; i < nSzie; i ++)
                {
                    aOb = aRunList.get(i);
                    if(aOb != null)
                    {
                        // While callbacks run, other threads calling setOnRunListener or
                        // unOnRunListener block on the lock until every callback returns.
                        aOb.onAppRun();
                    }
                }

            }
        }
    }

    public interface onAppRunListener
    {
        void onAppRun();
    }

    public class AppThread extends Thread
    {
        @Override
        public void run()
        {
            while(true)
            {
                try
                {
                    // Sleep until a listener is registered
                    synchronized (m_ThreadLock)
                    {
                        if(m_AppRunListeneList != null && m_AppRunListeneList.size() == 0)
                        {
                            m_ThreadLock.wait();
                        }
                    }

                    // This one-second pause sets the interval between rounds of callbacks.
                    Thread.sleep(1000);

                }
                catch (InterruptedException e)
                {
                    // An interrupt is only logged, and the loop keeps running.
                    e.printStackTrace();
                }
                finally
                {
                    // Because startRun sits in finally, a round of callbacks runs after each
                    // sleep, even when the sleep was interrupted. A round with an empty list calls
                    // nothing.
                    startRun();
                }
            }
        }
    }

}
