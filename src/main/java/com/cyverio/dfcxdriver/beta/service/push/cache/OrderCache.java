/*
 * Abstract contract for storing NewOrder records. It gives callers the database and preference
 * helpers, plus add, update, and two ways to remove: by order object or by numeric id.
 */
package com.cyverio.dfcxdriver.beta.service.push.cache;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

public abstract class OrderCache<T> {

    public abstract DBHelper getDbHelper();

    public abstract PreferenceHelper getPreference();

    public abstract void add(NewOrder newOrder);

    public abstract void remove(NewOrder newOrder);

    public abstract void update(NewOrder newOrder);

    public abstract void remove(long id);
}
