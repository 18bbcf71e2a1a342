/*
 * Keeps one process-wide Integer counter, starting at 1, in an instance created when the class
 * loads; callers raise it, lower it and read it, and each call logs the value.
 */
package com.welriro.dev6.ShantiSudhapark;

import android.util.Log;

public class Single
{
    private static final Single ourInstance = new Single();
    Integer mCount=1;

    public static Single getInstance()
    {
        return ourInstance;
    }
    private Single()
    {

    }
    public void setCommentDialogCount()
    {

        mCount=mCount+1;

        Log.e("Single increase",mCount.toString());
    }

    /**
     * Lowers the count by one per call and stops at zero: starting from 1, two calls give 0, and
     * further calls leave 0.
     */
    public void reduceCommentDialogCountTwice()
    {
        if (mCount>0)
            mCount=mCount-1;
        Log.e("Single decrease",mCount.toString());

    }

    public Integer getCommentDialogCount()
    {
        Log.e("Single",mCount.toString());

        return mCount;
    }
}
