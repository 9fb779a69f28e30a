/*
 * Keeps a bounded list that drops its oldest entry as new ones arrive, while the other calls pass
 * straight through to the backing ArrayList.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import java.util.ArrayList;

public class FixedArrayList<T> {

    private ArrayList<T> mList;
    private int mMaxSize;

    public FixedArrayList(int maxSize) {
        mMaxSize = maxSize;
        mList = new ArrayList<>();
    }

    public void add(T t){
        // Eviction starts only once size is above mMaxSize, and then removes index 0 before
        // appending.
        if (mList.size() > mMaxSize){
            mList.remove(0);
        }
        mList.add(t);
    }

    public int size(){
        return mList.size();
    }

    public T get(int position){
        return mList.get(position);
    }

    public boolean contains(T t){
        return mList.contains(t);
    }

    public void remove(int position){
        mList.remove(position);
    }

    public void remove(T t){
        mList.remove(t);
    }

}
