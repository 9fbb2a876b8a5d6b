/*
 * Callback reporting which service item was chosen, by its position.
 */
package com.weldavia.ck.listener;

public interface ServiceSelectedListener
{
    void onServiceSelected(int position);
}
