/*
 * Empty base type shared by the plain holder classes that are not RecyclerView holders.
 */
package com.cyverio.menusetting.driver.holder;

public  class BaseHolder {
}
