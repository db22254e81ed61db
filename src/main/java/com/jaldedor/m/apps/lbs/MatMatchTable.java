/*
 * Turns a speed and an application type key into one of the values 3, 5, 7, 9 or 11. The
 * constructor builds, for each of four type keys, five speed bands in rising order. GetMat returns
 * a value based on the index of the first band whose containsBELE accepts the speed.
 */
package com.jaldedor.m.apps.lbs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatMatchTable {
    
    /**
     * Keys must match exactly as given below. In each list, index order decides the result, so
     * bands must not be reordered or have others inserted before them.
     */
    private HashMap< String, List< Range> > mMatTable = new HashMap< String, List< Range> >();
    
    public MatMatchTable()
    {
        List< Range> aWalk = new ArrayList< Range>();
        aWalk.add(new Range( 0.0, 3.0 ));
        aWalk.add(new Range( 3.0, 4.0 ));
        aWalk.add(new Range( 4.0, 5.0 ));
        aWalk.add(new Range( 5.0, 7.0 ));
        aWalk.add(new Range( 7.0, 65530.0 ));
        mMatTable.put("10002001", aWalk);
        
        List< Range> aRun = new ArrayList< Range>();
        aRun.add(new Range( 0.0, 3.0 ));
        aRun.add(new Range( 3.0, 5.0 ));
        aRun.add(new Range( 5.0, 7.0 ));
        aRun.add(new Range( 7.0, 9.0 ));
        aRun.add(new Range( 9.0, 65530.0 ));
        mMatTable.put("10002002", aRun);
        
        List< Range> aSwim = new ArrayList< Range>();
        aSwim.add(new Range( 0.0, 6.0 ));
        aSwim.add(new Range( 6.0, 12.0 ));
        aSwim.add(new Range( 12.0, 18.0 ));
        aSwim.add(new Range( 18.0, 24.0 ));
        aSwim.add(new Range( 24.0, 65530.0 ));
        mMatTable.put("10002003", aSwim);
        
        List< Range> aVelo = new ArrayList< Range>();
        aVelo.add(new Range( 0.0, 1.0 ));
        aVelo.add(new Range( 1.0, 2.0 ));
        aVelo.add(new Range( 2.0, 3.0 ));
        aVelo.add(new Range( 3.0, 4.0 ));
        aVelo.add(new Range( 4.0, 65530.0 ));
        mMatTable.put("4", aVelo);
    }
    
    public int GetMat(double aSpeed, String aType)
    {
    	if(aType == null)
    	{
    		// A null or unknown type gives 3, the same as the first band.
    		return 3;
    	}
        List< Range> aWalk = mMatTable.get(aType);
        if (aWalk == null)
        {
        	return 3;
        }

        // index of the first speed range that contains aSpeed
        int i = 0;
        for (; i < aWalk.size(); ++i)
            if (aWalk.get(i).containsBELE(aSpeed))
                break;

        // Index 0 to 4 maps to 3, 5, 7, 9 and 11. For example, if 5.0 to 7.0 for "10002002" is the
        // first band to accept the speed, i is 2 and the result is 7. If no band accepts it, i
        // equals the size (5) and the method returns 0.
        switch(i)
        {
            case 0: return 3;
            case 1: return 5;
            case 2: return 7;
            case 3: return 9;
            case 4: return 11;
        }
        return 0;
    }
}
